package com.brarenor.offline.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brarenor.base.upload.LogUploader;
import com.brarenor.base.upload.UploadFileService;
import com.brarenor.offline.R;
import com.brarenor.offline.viewmodel.SelectedImageViewModel;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.joda.time.DateTime;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Feedback (/app/feedback): text and pictures from the picker, preview and removal, the upload
 * of the pictures and the submission to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private BackendServer backend;
    private FeedbackActivity activity;

    @Before
    public void open() {
        backend = BackendStandIn.start();
        BackendStandIn.signIn();
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Idling runs whatever setup posted to the main looper before the test taps anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks pictures as the picker returns them: taps the add slot, answers with the files. */
    private void pick(int slot, String... names) throws IOException {
        // The picker ignores a second open within 800 ms (an earlier test's tap counts too)
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        activity.findViewById(slot).performClick();
        // The slot must start the picker for a result, and its class is compared by name.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        List<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            Files.write(file.toPath(), com.brarenor.stub.backend.Media.PNG);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            // Path and compressed path both point at the file, so whichever one the screen reads
            // exists.
            media.setCompressPath(file.getAbsolutePath());
            media.setMimeType("image/png");
            picked.add(media);
        }
        // PictureSelector.putIntentResult builds the result intent in the form the screen reads
        // from the picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void submit(String text) {
        ((EditText) activity.findViewById(R.id.et_content)).setText(text);
        activity.findViewById(R.id.btn_submit).performClick();
    }

    private JsonArray feedback() {
        synchronized (backend.state()) {
            return backend.state().list("feedback").deepCopy();
        }
    }

    @Test
    public void textAndTwoPicturesReachTheStandInWithTwoUploadedKeys() throws IOException {
        pick(R.id.textView1, "one.png", "two.png");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sdv2).getVisibility());

        submit("图片太小了");
        // Two entries exist beforehand, so a size of three means this submission was stored, and
        // it sits last at index 2.
        BackendStandIn.waitFor(() -> feedback().size() == 3);
        JsonObject sent = feedback().get(2).getAsJsonObject();
        assertEquals("图片太小了", sent.get("content").getAsString());
        JsonArray keys = sent.getAsJsonArray("images");
        assertEquals(2, keys.size());
        // Only the key prefix is fixed, so the rest of each key is not compared.
        assertTrue(keys.get(0).getAsString().startsWith("enjoy/app/prod/feedback/"));

        // The submission starts the upload service, which sends both pictures to the upload host
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadFileService.class.getName(), service.getComponent().getClassName());
        // The service is built from the recorded intent and given one start command with startId
        // 1, since Robolectric does not run started services on its own.
        Robolectric.buildService(UploadFileService.class, service).create().startCommand(0, 1);
        BackendStandIn.waitFor(() -> {
            synchronized (backend.state()) {
                return backend.state().uploads.containsKey(keys.get(0).getAsString())
                        && backend.state().uploads.containsKey(keys.get(1).getAsString());
            }
        });
    }

    @Test
    public void logFileIsSentAndItsNameShown() throws IOException {
        Hawk.put("currentLoginChildId", 101L);
        // Child 101 becomes part of the log key. Today's log file is created with a header line so
        // there is content to send.
        File log = LogUploader.INSTANCE.logFile(activity, DateTime.now().toString("yyyy-MM-dd"));
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "time,tag,message\n".getBytes(StandardCharsets.UTF_8));

        activity.findViewById(R.id.btn_submit_log).performClick();
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        String key;
        synchronized (backend.state()) {
            // The first key in the uploads map is taken as the log's key, since this test uploads
            // nothing else.
            key = backend.state().uploads.keySet().iterator().next();
        }
        assertTrue(key.startsWith("enjoy/app/prod/children/debug/log/101/"));
        String shown = ShadowDialog.getLatestDialog().findViewById(android.R.id.message) == null ? ""
                : ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The dialog must show child 101 and the key from its child segment on. For example, a key
        // ending in /101/a.csv must appear there as 101/a.csv.
        assertTrue(shown, shown.contains("宝宝ID: 101") && shown.contains(key.substring(key.lastIndexOf("/101/") + 1)));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        submit("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入文字内容", ShadowToast.getTextOfLatestToast());
        // The count stays at the starting two, so nothing was sent.
        assertEquals(2, feedback().size());
    }

    @Test
    public void previewDeletesThePicture() throws IOException {
        pick(R.id.textView1, "one.png", "two.png");
        activity.findViewById(R.id.sdv1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The preview opened on the first picture, and its title-bar right action deletes that
        // picture.
        activity.findViewById(R.id.titleLayout).findViewById(com.brarenor.base.R.id.llRightTextAction).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The remaining selection is read through the view model created for the activity.
        ArrayList<String> left = SelectedImageViewModel.factory.create(activity).selectedImages();
        assertEquals(1, left.size());
        assertTrue(left.get(0).endsWith("two.png"));
        // With one picture left, the second slot is hidden as INVISIBLE, so it keeps its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sdv2).getVisibility());
    }

    @Test
    public void failedUploadTokenEndsTheSubmitWithItsError() throws IOException {
        pick(R.id.textView1, "one.png");
        BackendStandIn.signOut();
        submit("没有登录");
        BackendStandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Signed out, the upload token request fails, and the screen shows the 401 error string
        // from the base resources while storing no feedback.
        assertEquals(RuntimeEnvironment.getApplication().getString(com.brarenor.base.R.string.yjr_pub_err_code_401), ShadowToast.getTextOfLatestToast());
        assertEquals(2, feedback().size());
    }
}
