/*
 * Drives push messages from delivery to the screen they open. Each test initialises JPushHelper
 * and hands a custom message to JPushInterface.deliverCustomMessage. It idles the main looper
 * until the notification is posted, then fires the notification's contentIntent, which starts
 * RouterActivity. Creating RouterActivity reads the message's params and routes onward, and
 * nextStartedActivity() polls for the screen that route opens. The params either carry an action
 * with a nested noticeParam (notice()) or a redirectType with an id (redirect()). The last test
 * checks the alias set from the stored user id and cleared on logout.
 */
package com.brarenor.third.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brarenor.base.ui.YjrWeb4RouterActivity;
import com.brarenor.learn.free.ui.activity.AnimationActivity;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.free.ui.activity.work.DubbingWorkActivity;
import com.brarenor.learn.free.ui.activity.work.PictureBookWorkActivity;
import com.brarenor.learn.ui.homework.HomeworkInfoActivity;
import com.brarenor.monthtest.ui.info.InfoActivity;
import com.brarenor.offline.ui.index.AppMainActivity;
import com.brarenor.learn.style.service.PlayAudioService;
import com.brarenor.learn.style.ui.activity.LearnSongsActivity;
import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * A push reaches the screen it names: the message the push service hands the app is shown as a
 * notification, whose click goes through RouterActivity to the route (a web page, a song). The
 * device is registered under the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The application that every push, notification and started intent goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushedPageOpensTheWebPage() throws Exception {
        // No backend is started: the H5 action carries the url itself.
        JPushHelper.instance.init(app);
        JsonObject params = new JsonObject();
        params.addProperty("action", "H5");
        params.addProperty("url", "https://app.backend.example/activity/summer");
        JsonObject extra = new JsonObject();
        // params is stored as a JSON string inside extra, not as a nested object, so it is encoded
        // twice.
        extra.addProperty("params", params.toString());
        CustomMessage message = new CustomMessage();
        message.messageId = "m1";
        message.title = "暑期活动";
        message.message = "点击查看";
        message.extra = extra.toString();

        JPushInterface.deliverCustomMessage(app, message);
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // This test posts a single notification, so get(0) is that one.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("暑期活动", shadowOf(notification).getContentTitle().toString());

        // Sending the PendingIntent records the RouterActivity start on the application.
        notification.contentIntent.send();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), click.getComponent().getClassName());
        // create() alone is enough, because the router routes while it is created.
        Robolectric.buildActivity(RouterActivity.class, click).create();
        Intent opened = nextStartedActivity();
        assertEquals(YjrWeb4RouterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://app.backend.example/activity/summer", opened.getStringExtra("url"));
    }

    @Test
    public void pushedSongOpensTheSongScreenWithItsId() throws Exception {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        JPushHelper.instance.init(app);
        Robolectric.buildActivity(RouterActivity.class, clickPushed("m2", notice("SONG", 2001))).create();
        Intent opened = nextStartedActivity();
        assertEquals(LearnSongsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2001L, opened.getLongExtra("songId", 0));

        // the song screen plays the pushed song through its bound service (its cover turns for
        // hours: with animations off it stops at once)
        ValueAnimator.setDurationScale(0f);
        // Binding is not carried out here by itself. The binder from onBind is therefore
        // registered for this intent, so the screen's bindService gets the real service.
        PlayAudioService service = Robolectric.setupService(PlayAudioService.class);
        Intent bind = new Intent(app, PlayAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PlayAudioService.class), service.onBind(bind));
        LearnSongsActivity song = Robolectric.buildActivity(LearnSongsActivity.class, opened).setup().get();
        BackendStandIn.waitFor(() -> "Twinkle Star".contentEquals(((TextView) song.findViewById(R.id.tvCnTitle)).getText()));
    }

    @Test
    public void eachPushedKindOpensItsScreenWithItsId() throws Exception {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        JPushHelper.instance.init(app);
        // Each row holds the params, the expected screen, the extra the id travels in, and the id
        // as a long. notice() rows use the APP action and redirect() rows a redirectType. The
        // UNKNOWN row falls back to the main screen and expects 0 for id, which is also
        // getLongExtra's default.
        Object[][] kinds = {
                {notice("ANIMATION", 3001), AnimationActivity.class, "animId", 3001L},
                {notice("DUBBING", 3002), DubbingInfoActivity.class, "dubbingId", 3002L},
                {notice("PICTURE_BOOK", 3003), PictureBookInfoActivity.class, "pictureBookId", 3003L},
                {redirect("DUBBING", 3004), DubbingWorkActivity.class, "dubbingWorkId", 3004L},
                {redirect("MONTHLYTEST", 3005), InfoActivity.class, "taskId", 3005L},
                {redirect("HOMEWORK", 3006), HomeworkInfoActivity.class, "homeworkId", 3006L},
                {redirect("PICTURE_BOOK", 3007), PictureBookWorkActivity.class, "workId", 3007L},
                {redirect("UNKNOWN", 3008), AppMainActivity.class, "id", 0L},
        };
        for (Object[] kind : kinds) {
            // kind[3] gives each message its own id (k3001 to k3008).
            Robolectric.buildActivity(RouterActivity.class, clickPushed("k" + kind[3], kind[0])).create();
            Intent opened = nextStartedActivity();
            assertEquals(((Class<?>) kind[1]).getName(), opened.getComponent().getClassName());
            // kind[3] is a Long, so assertEquals(Object, Object) compares it with the boxed long
            // from getLongExtra.
            assertEquals(kind[3], opened.getLongExtra((String) kind[2], 0));
        }
    }

    @Test
    public void pushWithoutItsIdFinishesTheRouterQuietly() throws Exception {
        JPushHelper.instance.init(app);
        JsonObject params = new JsonObject();
        // A HOMEWORK redirect with no id, so the router has nothing to open and finishes.
        params.addProperty("redirectType", "HOMEWORK");
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, clickPushed("m3", params)).create().get();
        assertTrue(router.isFinishing());
    }

    /** Delivers a push with these params, clicks its notification and returns the intent the click starts. */
    private Intent clickPushed(String messageId, Object params) throws Exception {
        JsonObject extra = new JsonObject();
        extra.addProperty("params", params.toString());
        CustomMessage message = new CustomMessage();
        message.messageId = messageId;
        message.title = "通知";
        message.message = "点击查看";
        message.extra = extra.toString();

        JPushInterface.deliverCustomMessage(app, message);
        // Idling lets the helper post its notification before the manager is read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        // Cancelling empties the manager, so each later call's get(0) finds its own new
        // notification.
        manager.cancelAll();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Nests the notice (id and type) as a JSON string inside params with the APP action, so the id
     * sits one level deeper than in redirect().
     */
    private static JsonObject notice(String type, long id) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("type", type);
        JsonObject params = new JsonObject();
        params.addProperty("action", "APP");
        params.addProperty("noticeParam", notice.toString());
        return params;
    }

    /**
     * Puts redirectType and id side by side at the top of params.
     */
    private static JsonObject redirect(String type, long id) {
        JsonObject params = new JsonObject();
        params.addProperty("redirectType", type);
        params.addProperty("id", id);
        return params;
    }

    @Test
    public void deviceIsRegisteredUnderTheLoggedInUser() {
        // init() registers the alias from the stored user id, so 42 comes back as the string "42".
        Hawk.put("loginState", true);
        Hawk.put("currentLoginUserId", 42L);
        JPushHelper.instance.init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", JPushInterface.getAlias());

        // logoutPush clears the alias, which then reads back as null.
        JPushHelper.instance.logoutPush(app);
        assertNull(JPushInterface.getAlias());
    }

    /** ARouter hands the route through its interceptors on its own threads, then starts it on the main thread. */
    private Intent nextStartedActivity() throws InterruptedException {
        ShadowApplication shadow = shadowOf(app);
        // 500 tries with a 10 ms sleep give up after roughly five seconds, plus the idling time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadow.getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
        }
        throw new AssertionError("no screen was opened");
    }
}
