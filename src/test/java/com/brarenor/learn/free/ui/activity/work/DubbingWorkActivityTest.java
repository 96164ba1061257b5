package com.brarenor.learn.free.ui.activity.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.helper.Md5Kt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.DownloadEntity;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.stub.backend.Media;
import com.brarenor.testing.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * A dubbing work, opened through its route as the works lists open it: a like raises its count, a
 * comment shows in its list.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingWorkActivityTest {
    private DubbingWorkActivity work;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        BackendServer server = BackendStandIn.start();
        BackendStandIn.signIn();
        // an endless animation on the page would keep idle() running its frames; animations end at once here
        ValueAnimator.setDurationScale(0f);
        // the work's video was downloaded before (the download service does not run here)
        String video = server.url() + "/media/video.mp4";
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "work-video.mp4");
        Files.write(local.toPath(), Media.MP4);
        // The insert runs on a separate thread, and get() blocks until it finishes, so the row is
        // stored before the launch below.
        Executors.newSingleThreadExecutor().submit(() ->
                AppDatabase.instance.downloadDao().insert(new DownloadEntity(Md5Kt.md5(video), video, local.getPath()))).get();
        DubbingWorkActivity.companion.launch(RuntimeEnvironment.getApplication(), 6001L);
        // The launch does not record its start immediately here, so the test waits until an intent
        // exists before taking it.
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        work = Robolectric.buildActivity(DubbingWorkActivity.class, route).setup().get();
        list = work.findViewById(R.id.recyclerView);
        // A 1080×1920 frame lets the list create rows. Without a layout it has no children to
        // search.
        list.layout(0, 0, 1080, 1920);
        BackendStandIn.waitFor(() -> header() != null);
    }

    @Test
    public void likeRaisesTheCount() {
        // The count shown before the click is kept, and the wait below then requires exactly one
        // more, not just any change.
        int before = Integer.parseInt(((TextView) header().findViewById(R.id.tvGreatCount)).getText().toString());
        header().findViewById(R.id.vGreatClick).performClick();
        BackendStandIn.waitFor(() -> greatCount() == before + 1);
    }

    @Test
    public void commentShowsInTheList() {
        work.findViewById(R.id.btnGoComment).performClick();
        EditText input = work.findViewById(R.id.etWorkComment);
        input.setText("Well done!");
        // Sending goes through the editor action, as the keyboard's send key would trigger it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        BackendStandIn.waitFor(() -> commentTexts().contains("Well done!"));
        // The input is expected to be empty once the comment has been sent.
        assertEquals("", input.getText().toString());
    }

    /**
     * Rows bound since the last layout are not children yet, so the list is measured and laid out
     * again first. The header is the row that holds the like button, and null means it is not
     * shown yet.
     */
    private View header() {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.vGreatClick) != null) {
                return row;
            }
        }
        return null;
    }

    private int greatCount() {
        View header = header();
        // Returns -1 while no header is shown, so the wait in likeRaisesTheCount keeps polling
        // instead of hitting a null.
        return header == null ? -1 : Integer.parseInt(((TextView) header.findViewById(R.id.tvGreatCount)).getText().toString());
    }

    private String commentTexts() {
        // Called only for its relayout, so comment rows bound since the last pass are seen by the
        // loop. The texts are joined with newlines so contains() finds a comment in any row.
        header();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView msg = list.getChildAt(i).findViewById(R.id.tvMsg);
            if (msg != null) {
                texts.append(msg.getText()).append('\n');
            }
        }
        return texts.toString();
    }
}
