package com.brarenor.learn.style.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarenor.base.bus.EventBus;
import com.brarenor.learn.ui.homework.TaskEvent;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The homework's "watch animations" step, opened as launch() opens it, plays the homework's
 * animations from the stand-in; leaving reports the time watched, and "next" names the next task.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // the exit cover's star turns for hours; animations end at once here
        ValueAnimator.setDurationScale(0f);
    }

    @Test
    public void leavingReportsTheWatchedDuration() throws InterruptedException {
        Activity homework = Robolectric.buildActivity(Activity.class).setup().get();
        WatchVideoActivity.Companion.launch(homework, 7002L);
        Intent intent = shadowOf(homework).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(WatchVideoActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.cover_player_controller_text_view_video_title);
        BackendStandIn.waitFor(() -> "Little Fox 1".equals(title.getText().toString()));

        Thread.sleep(1100);
        activity.onBackPressed();
        View exitCover = activity.findViewById(R.id.clExitCover);
        BackendStandIn.waitFor(() -> exitCover.getVisibility() == View.VISIBLE);

        // the signed-in user's child is 101
        List<JsonObject> results = server.state().all("homeworkResults", r -> r.get("childrenId").getAsLong() == 101L
                && r.get("courseId").getAsLong() == 7002L
                && "WATCH_ANIMATIONS".equals(r.get("subCategory").getAsString()));
        assertEquals(1, results.size());
        assertEquals("FORMAL", results.get(0).get("category").getAsString());
        assertTrue(results.get(0).get("duration").getAsLong() >= 1);

        // "next" closes the step and names the task the stand-in gives as next, for the homework detail
        List<TaskEvent> next = new ArrayList<>();
        EventBus.toObservable(TaskEvent.class).subscribe(next::add);
        activity.findViewById(R.id.imavResultNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LISTEN_SONGS", next.get(0).getType());
        assertTrue(activity.isFinishing());
    }
}
