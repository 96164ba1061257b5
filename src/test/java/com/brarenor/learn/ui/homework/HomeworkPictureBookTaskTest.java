package com.brarenor.learn.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.base.audio.AudioController;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;
import com.brarenor.model.HomeWorkTask;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The homework detail's "listen to the picture book" task opens the book in homework mode; heard
 * to its end page, the book reports the task's end, and the detail shows the task finished.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPictureBookTaskTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        AudioController.instance.stop("");
    }

    @Test
    public void theListenedBookEndsTheTask() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkInfoActivity.class).putExtra("homeworkId", 7001L);
        ActivityController<HomeworkInfoActivity> controller = Robolectric.buildActivity(HomeworkInfoActivity.class, open).setup();
        HomeworkInfoActivity detail = controller.get();
        RecyclerView tasks = detail.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> tasks.getAdapter().getItemCount() > 0);
        assertEquals("LISTEN_PICTURE_BOOK", task(tasks, 0).getSubCategory());
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1080, 1920);
        tasks.getChildAt(0).findViewById(R.id.viewBg).performClick();
        // the storage permission is granted; the book opens 300 ms later
        BackendStandIn.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(LearnPictureBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("HOMEWORK_PREVIEW_LISTEN", book.getStringExtra("studyType"));
        assertEquals(7001L, book.getLongExtra("pictureBookId", 0));

        Robolectric.buildActivity(LearnPictureBookActivity.class, book).setup();
        BackendStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !ends().isEmpty();
        });
        assertEquals("PREVIEW", ends().get(0).get("category").getAsString());

        controller.pause().resume();
        BackendStandIn.waitFor(() -> task(tasks, 0).getCompleted());
        assertTrue(!task(tasks, 1).getCompleted());
    }

    private List<JsonObject> ends() {
        return server.state().all("homeworkResults", r -> r.get("courseId").getAsLong() == 7001L
                && r.get("childrenId").getAsLong() == 101 && "LISTEN_PICTURE_BOOK".equals(r.get("subCategory").getAsString()));
    }

    private static HomeWorkTask task(RecyclerView list, int position) {
        return (HomeWorkTask) ((MultiTypeAdapter) list.getAdapter()).getItems().get(position);
    }
}
