package com.brarenor.homework.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.httpserver.HostSetting;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The listen-explain screen plays the course's listen items one after the other, reporting each
 * item it played, and ends the task once the last one has played.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenExplainActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // MediaInfo(2000, 0) gives a duration of 2000 ms and no preparation delay, and every item
        // plays from this one URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HostSetting.backendUrl() + "/media/tone.wav"),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @Test
    public void playsItsListToTheEnd() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starts the screen through the companion, as a caller would; the captured intent is then
        // used to build it.
        ListenExplainActivity.Companion.start(caller, 7001, 0, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ListenExplainActivity screen = Robolectric.buildActivity(ListenExplainActivity.class, intent).setup().get();
        TextView count = screen.findViewById(R.id.tvVoiceCount);
        BackendStandIn.waitFor(() -> count.getText().length() > 0);
        assertEquals("共 3 段音频", count.getText().toString());

        // Each item plays for its two seconds, then the next one starts.
        for (int i = 0; i < 3; i++) {
            // Each 2100 ms pass covers one 2000 ms item plus a margin, so three passes (6300 ms)
            // run past the end of the last item.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        }
        // Waits for the end result and for three per-item states; the index runs from 1 for the
        // first item to 3 for the last, and each state has type LISTEN.
        BackendStandIn.waitFor(() -> !ended().isEmpty() && server.state().list("homeworkStates").size() == 3);
        assertTrue(screen.isFinishing());
        List<JsonObject> states = server.state().all("homeworkStates", s -> true);
        assertEquals(1, states.get(0).get("index").getAsInt());
        assertEquals(3, states.get(2).get("index").getAsInt());
        assertEquals("LISTEN", states.get(0).get("type").getAsString());
    }

    @Test
    public void goingBackKeepsTheFurthestItem() throws InterruptedException {
        // Items long enough not to end during the test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(HostSetting.backendUrl() + "/media/tone.wav"),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenExplainActivity.class)
                .putExtra("homeworkId", 7001).putExtra("listened", 2).putExtra("finished", false);
        ListenExplainActivity screen = Robolectric.buildActivity(ListenExplainActivity.class, intent).setup().get();
        TextView name = screen.findViewById(R.id.tvVoiceName);
        BackendStandIn.waitFor(() -> "Bye-bye".equals(name.getText().toString()));

        for (int i = 0; i < 2; i++) {
            screen.findViewById(R.id.imavPVPrev).performClick();
            // Taps closer than half a second (real time) count as one.
            Thread.sleep(600);
        }
        // Two steps back reach the first item.
        assertEquals("What is it?", name.getText().toString());
        // One step forward shows the second item.
        screen.findViewById(R.id.imavPVNext).performClick();
        assertEquals("Is it a doll?", name.getText().toString());
        // The last item was reached before, so it can be gone on to again.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imavPVNext).getVisibility());
    }

    private List<JsonObject> ended() {
        // End results of course 7001 with subCategory LISTEN_TALK; the first test needs at least
        // one.
        return server.state().all("homeworkResults", r -> r.get("courseId").getAsLong() == 7001
                && "LISTEN_TALK".equals(r.get("subCategory").getAsString()));
    }
}
