package com.brarenor.monthtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.brarenor.base.ui.YjrWebActivity;
import com.brarenor.httpserver.HostSetting;
import com.brarenor.monthtest.ui.info.InfoActivity;
import com.brarenor.monthtest.ui.subject.PublishShowActivity;
import com.brarenor.monthtest.ui.subject.SubjectActivity;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.brarenor.third.jpush.JPushHelper;
import com.brarenor.third.jpush.RouterActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/**
 * The month test as the push opens it: its info screen, the subjects answered page by page (a
 * choice, a spoken answer, a show with its picture), then the info again with the result; and the
 * show's files uploaded once however often it is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthTestTest {
    /**
     * The Robolectric application, used for cache files, notifications and activity starts that
     * happen outside any screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        // Each read of the fake microphone blocks 10 ms and yields at most 320 bytes, so how much
        // audio is recorded depends on how long the test waits between the two record taps.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // On interruption the read returns 0 bytes instead of letting the exception
                    // escape the shadow.
                    return 0;
                }
                return Math.min(sizeInBytes, 320);
            }
        });
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        // The screens read these two Hawk values. Child 101 is the id that appears in the upload
        // keys and in the result query further down.
        Hawk.put("loginState", true);
        Hawk.put("currentLoginChildId", 101L);
    }

    @After
    public void tearDown() {
        // The audio source is set through a static method, so it is cleared to keep other tests
        // from reading this fake.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void answeredAndSubmittedTestShowsItsResult() throws Exception {
        ActivityController<InfoActivity> infoController = Robolectric.buildActivity(InfoActivity.class, pushedMonthTest(801));
        InfoActivity info = infoController.setup().get();
        TextView title = info.findViewById(R.id.tvTitleEn);
        // The English title appearing shows that the task has loaded, and every later step depends
        // on that.
        BackendStandIn.waitFor(() -> "April Test".contentEquals(title.getText()));
        // Before any answer, the result icon is the none drawable, and tapping the result entry
        // only shows a toast instead of opening a page.
        assertEquals(R.drawable.monthtest_ic_result_none, drawable(info.findViewById(R.id.ivResult)));
        info.findViewById(R.id.vSubject2).performClick();
        assertEquals("还没有测试结果", ShadowToast.getTextOfLatestToast());

        info.findViewById(R.id.vSubject1).performClick();
        // The first subject entry records a start, and the test builds SubjectActivity from it
        // because Robolectric does not start it.
        Intent subjects = shadowOf(info).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), subjects.getComponent().getClassName());
        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, subjects).setup().get();
        ViewPager2 pager = subject.findViewById(R.id.viewPager);

        // a choice: the option tapped is the answer
        BackendStandIn.waitFor(() -> visible(subject, R.id.btnOptionA) != null);
        // The tap on option A is the answer. Reaching pager item 1 afterwards is the sign that the
        // answer was accepted.
        assertEquals("ball", ((TextView) visible(subject, R.id.btnOptionA)).getText().toString());
        visible(subject, R.id.btnOptionA).performClick();
        BackendStandIn.waitFor(() -> pager.getCurrentItem() == 1);

        // a spoken answer: recorded, uploaded, sent
        BackendStandIn.waitFor(() -> visible(subject, R.id.btnRecord) != null);
        visible(subject, R.id.btnRecord).performClick();
        // The two taps bracket a real 600 ms sleep, giving the fake microphone, at 10 ms per read,
        // time to supply audio before the second tap.
        Thread.sleep(600);
        visible(subject, R.id.btnRecord).performClick();
        BackendStandIn.waitFor(() -> pager.getCurrentItem() == 2);

        // a show: written and shown with a picture on the publish screen
        BackendStandIn.waitFor(() -> visible(subject, R.id.btnAnswer) != null);
        visible(subject, R.id.btnAnswer).performClick();
        Intent publishIntent = shadowOf(subject).getNextStartedActivity();
        assertEquals(PublishShowActivity.class.getName(), publishIntent.getComponent().getClassName());
        PublishShowActivity publish = Robolectric.buildActivity(PublishShowActivity.class, publishIntent).setup().get();
        pickPicture(publish);
        ((EditText) publish.findViewById(R.id.etContent)).setText("My teddy bear");
        publish.findViewById(R.id.tvTextAction).performClick();
        BackendStandIn.waitFor(publish::isFinishing);
        // The publish result is handed back by hand, and only then does the subject screen show
        // its result exit view.
        shadowOf(subject).receiveResult(publishIntent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        BackendStandIn.waitFor(() -> subject.findViewById(R.id.imavResultExit) != null);

        subject.findViewById(R.id.imavResultExit).performClick();
        BackendStandIn.waitFor(subject::isFinishing);
        // Pause then resume stands in for returning to the info screen. The waits below expect its
        // data to have been refreshed after this.
        infoController.pause().resume();
        BackendStandIn.waitFor(() -> drawable(info.findViewById(R.id.ivResult)) == R.drawable.monthtest_ic_result_ready);
        assertEquals("已完成人数：1/1", ((TextView) info.findViewById(R.id.tvFinishedCount)).getText().toString());
        info.findViewById(R.id.vSubject2).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(YjrWebActivity.class.getName(), web.getComponent().getClassName());
        // The result is fetched directly over OkHttp, with the URL passed through
        // HostSetting.rewrite first. It is queried for task 801 and child 101, the ids used above.
        String result = new OkHttpClient().newCall(new Request.Builder()
                .url(HostSetting.rewrite("https://app.backend.example/api/monthlyTest/result?taskId=801&childrenId=101")).build())
                .execute().body().string();
        // The message argument prints the whole body if the choice summary line is missing.
        assertTrue(result, result.contains("选择题答对 1/1"));
        // Holding the state monitor keeps the uploads map from changing while its keys are copied.
        // Exactly two keys are expected: a .wav voice file and a show picture, both under child
        // 101.
        synchronized (server.state()) {
            List<String> keys = new ArrayList<>(server.state().uploads.keySet());
            assertEquals(keys.toString(), 2, keys.size());
            assertTrue(keys.toString(), keys.stream().anyMatch(k -> k.matches("enjoy/app/prod/children/monthtest/voice/101/voice/[-0-9a-f]+\\.wav")));
            assertTrue(keys.toString(), keys.stream().anyMatch(k -> k.matches("enjoy/app/prod/children/monthtest/show/101/pic/[-0-9a-f]+")));
        }
    }

    @Test
    public void submittingTwiceUploadsEachFileOnce() throws Exception {
        // The publish screen is opened alone here, without a subject screen behind it, so only its
        // uploads and its result code are checked.
        PublishShowActivity publish = Robolectric.buildActivity(PublishShowActivity.class, new Intent(app, PublishShowActivity.class)).setup().get();
        pickPicture(publish);
        ((EditText) publish.findViewById(R.id.etContent)).setText("My teddy bear");

        // the first submit fails (no token without a login) and ends; the next two go on, as one
        BackendStandIn.signOut();
        publish.findViewById(R.id.tvTextAction).performClick();
        // The toast marks the end of the failed first submit, and only after it is the login
        // restored.
        BackendStandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        BackendStandIn.signIn();
        publish.findViewById(R.id.tvTextAction).performClick();
        publish.findViewById(R.id.tvTextAction).performClick();
        BackendStandIn.waitFor(publish::isFinishing);

        // Even with the repeated taps, the screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        synchronized (server.state()) {
            // A count of 1 means the picture was uploaded once across all three taps, the failed
            // submit included.
            assertEquals(server.state().uploads.keySet().toString(), 1, server.state().uploads.size());
        }
    }

    /** The month-test push, clicked: RouterActivity opens the test's route. */
    private Intent pushedMonthTest(long taskId) throws Exception {
        // The helper is initialised on the application before a message is delivered to it.
        JPushHelper.instance.init(app);
        JsonObject params = new JsonObject();
        params.addProperty("redirectType", "MONTHLYTEST");
        params.addProperty("id", taskId);
        JsonObject extra = new JsonObject();
        // The route parameters are serialised twice: the params object becomes a string inside the
        // extra, which is itself serialised into the message.
        extra.addProperty("params", params.toString());
        CustomMessage message = new CustomMessage();
        message.messageId = "m801";
        message.title = "月测开始了";
        message.message = "快来参加";
        message.extra = extra.toString();
        JPushInterface.deliverCustomMessage(app, message);
        // Idling the main looper runs the work posted for the message. The first notification
        // posted is then taken.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // Sending the content intent records a start on the application, and RouterActivity is
        // built from that intent with only create called.
        notification.contentIntent.send();
        Intent click = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(RouterActivity.class, click).create();
        // The routed start can follow later work, so the loop idles and polls up to 500 times with
        // a 10 ms sleep each, about five seconds, before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(taskId, intent.getLongExtra("taskId", 0));
                return intent;
            }
            Thread.sleep(10);
        }
        // Reached only when the loop finds no start, which turns a silent hang into a clear
        // failure.
        throw new AssertionError("the push opened no screen");
    }

    /** Adds a picture through the picker, which answers the publish screen with the file picked. */
    private void pickPicture(PublishShowActivity publish) throws Exception {
        // A small file in the cache directory is enough here, since the picker result carries only
        // its path and mime type.
        File picture = new File(app.getCacheDir(), "toy.png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.tvAddImageInfo).performClick();
        Intent picker = shadowOf(publish).getNextStartedActivity();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The picker's answer is simulated as an extra_result_media list holding one LocalMedia.
        // The first image slot becoming visible confirms that the screen took it.
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, publish.findViewById(R.id.ivImage1).getVisibility());
    }

    /** The view of that id on the page shown (the pager keeps its neighbours too). */
    private static View visible(Activity activity, int id) {
        // The pager's first child is its internal RecyclerView. Measuring and laying it out at
        // 1080x1920 binds the pages, so a holder exists for the current item.
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        androidx.recyclerview.widget.RecyclerView pages = (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // Looking the holder up by the current adapter position avoids matching the same id on
        // neighbouring pages that the pager keeps bound.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(pager.getCurrentItem());
        // Null while the current page is not yet bound, which the waits treat as not ready.
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    /**
     * Returns the resource id the drawable was created from, or 0 when the view has no drawable,
     * so icons can be compared by id.
     */
    private static int drawable(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
