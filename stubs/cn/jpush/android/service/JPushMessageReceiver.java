// Stand-in for JPush (cn.jiguang.sdk:jpush, not served by the registry):
// JPushMessageReceiver, the receiver the app extends to hear push events. The stand-in's
// JPushInterface broadcasts to it (action cn.jpush.android.intent.RECEIVE_MESSAGE), and onReceive
// calls the callback the broadcast names, as the SDK does.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_CALLBACK = "cn.jpush.android.CALLBACK";
    public static final String EXTRA_VALUE = "cn.jpush.android.VALUE";
    public static final String CALLBACK_REGISTER = "onRegister";
    public static final String CALLBACK_CONNECTED = "onConnected";
    public static final String CALLBACK_MESSAGE = "onMessage";
    public static final String CALLBACK_NOTIFY_ARRIVED = "onNotifyMessageArrived";
    public static final String CALLBACK_ALIAS = "onAliasOperatorResult";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only five callback names are dispatched here, so onTagOperatorResult is never reached
        // and a missing or unknown name does nothing, whereas the JPush SDK also delivers tag
        // results to onTagOperatorResult.
        String callback = intent.getStringExtra(EXTRA_CALLBACK);
        if (CALLBACK_REGISTER.equals(callback)) onRegister(context, intent.getStringExtra(EXTRA_VALUE));
        else if (CALLBACK_CONNECTED.equals(callback)) onConnected(context, intent.getBooleanExtra(EXTRA_VALUE, false));
        else if (CALLBACK_MESSAGE.equals(callback)) onMessage(context, (CustomMessage) intent.getSerializableExtra(EXTRA_VALUE));
        else if (CALLBACK_NOTIFY_ARRIVED.equals(callback)) onNotifyMessageArrived(context, (NotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
        else if (CALLBACK_ALIAS.equals(callback)) onAliasOperatorResult(context, (JPushMessage) intent.getSerializableExtra(EXTRA_VALUE));
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }
}
