// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by the registry):
// JPushInterface. There is no push server here: init gives the device a registration id and tells
// the app's JPushMessageReceiver (onRegister, onConnected); alias calls are answered through
// onAliasOperatorResult. What JPush's server would send is handed in with deliverNotification /
// deliverCustomMessage (stand-in only): a notification is shown as the SDK shows it, its click
// starting the intent the push names; a custom message goes to the receiver's onMessage.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

public class JPushInterface {

    /** The action the app's JPushMessageReceiver is declared with (category: the app's package). */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static boolean stopped;
    private static String registrationId = "";
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (registrationId.isEmpty()) registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        send(app, JPushMessageReceiver.CALLBACK_REGISTER, registrationId);
        send(app, JPushMessageReceiver.CALLBACK_CONNECTED, true);
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        answerAlias(context, sequence, null);
    }

    /** Stand-in only: the alias the device is registered under now (null when none). */
    public static String getAlias() {
        return alias;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    /**
     * Stand-in only, what the server would push: the notification is posted with the app's icon;
     * its click starts {@code intentUri} (the push's intent, e.g. {@code intent:#Intent;component=...;S.data=...;end}).
     */
    public static void deliverNotification(Context context, NotificationMessage message) throws java.net.URISyntaxException {
        if (stopped || registrationId.isEmpty()) return;
        Context app = context.getApplicationContext();
        Intent click = Intent.parseUri(message.intentUri, Intent.URI_INTENT_SCHEME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(app);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("JPush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, "JPush");
        }
        int icon = app.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(message.notificationTitle)
                .setContentText(message.notificationContent)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(app, message.notificationId, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(message.notificationId, builder.build());
        send(app, JPushMessageReceiver.CALLBACK_NOTIFY_ARRIVED, message);
    }

    /** Stand-in only, what the server would push: a custom message, handed to the receiver's onMessage. */
    public static void deliverCustomMessage(Context context, CustomMessage message) {
        if (stopped || registrationId.isEmpty()) return;
        send(context.getApplicationContext(), JPushMessageReceiver.CALLBACK_MESSAGE, message);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        JPushMessage result = new JPushMessage();
        result.setAlias(alias);
        result.setSequence(sequence);
        send(context.getApplicationContext(), JPushMessageReceiver.CALLBACK_ALIAS, result);
    }

    /** The broadcast the SDK sends to the app's receiver (its action and the app's package as category). */
    private static void send(Context app, String callback, Object value) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName()).addCategory(app.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_CALLBACK, callback);
        if (value instanceof Boolean) intent.putExtra(JPushMessageReceiver.EXTRA_VALUE, (Boolean) value);
        else if (value instanceof String) intent.putExtra(JPushMessageReceiver.EXTRA_VALUE, (String) value);
        else intent.putExtra(JPushMessageReceiver.EXTRA_VALUE, (java.io.Serializable) value);
        app.sendBroadcast(intent);
    }
}
