/*
 * Opens the album the way its callers do: through AnimationActivity's start helper, taking the
 * intent started on the application and building the activity from it. The first test waits for
 * the first episode's title and follows the episode count button to AlbumListActivity. It picks
 * the second episode there and delivers that activity's result back by hand. The other tests pause
 * a playing video, and check that favourite stores a record in the server state and that share
 * shows the share dialog.
 */
package com.brarenor.learn.free.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.analytics.HomePageName;
import com.brarenor.base.widget.ShareDialog;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The cartoon album, opened through the /learnFree/animation route as its callers open it, plays its
 * first episode from the stand-in; the episode picker switches to another; favourite and share
 * reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationActivityTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // Robolectric's media player plays what it is told about: every stand-in video lasts 5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** The album, opened as the home page and the library open it (through its route, a login needed). */
    private static Activity open() {
        // 3001 is the album id. The favourite test later finds the same id as contentId in the
        // stored record.
        AnimationActivity.Companion.start(RuntimeEnvironment.getApplication(), 3001L, HomePageName.INDEX_LIST);
        // The start goes through a route and lands asynchronously, so the test peeks until an
        // intent is queued and only then takes it.
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AnimationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AnimationActivity.class, intent).setup().get();
    }

    @Test
    public void albumPlaysItsFirstEpisodeAndThePickerSwitches() {
        Activity activity = open();
        TextView title = activity.findViewById(R.id.cover_player_controller_text_view_video_title);
        BackendStandIn.waitFor(() -> "Little Fox 1".equals(title.getText().toString()));

        // "共2集" opens the episode list for a result
        // the screen's own list (the player's episode list has the same id, inside flPlayVideo)
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.clRootView)).getChildAt(1);
        // A RecyclerView creates no item views until it is measured and laid out, so findViewById
        // on it would find nothing before this step.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView more = list.findViewById(R.id.tvMoreAnim);
        assertEquals("共2集", more.getText().toString());
        more.performClick();
        // The intent is passed back unchanged to receiveResult below, which uses it to match the
        // result to this request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumListActivity.class.getName(), pick.getComponent().getClassName());

        Activity album = Robolectric.buildActivity(AlbumListActivity.class, pick).setup().get();
        RecyclerView episodes = album.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> episodes.getAdapter().getItemCount() == 2);
        episodes.measure(0, 0);
        episodes.layout(0, 0, 1080, 1920);
        // The second row is episode two. Clicking it sets a result and finishes the picker. The
        // album screen gets that result only through receiveResult, because the two activities are
        // built separately.
        episodes.getChildAt(1).performClick();
        assertTrue(album.isFinishing());
        shadowOf(activity).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        BackendStandIn.waitFor(() -> "Little Fox 2".equals(title.getText().toString()));
    }

    @Test
    public void aTapOnThePlayStateOfAPlayingVideoPausesIt() {
        Activity activity = open();
        BaseVideoView video = activity.findViewById(R.id.videoView);
        // The video plays only after the episode is prepared. The media info provider in setUp
        // lets that preparation succeed with a 5 s length.
        BackendStandIn.waitFor(video::isPlaying);
        activity.findViewById(R.id.cover_player_controller_image_view_play_state).performClick();
        // The click is handled synchronously, so the state can be checked at once.
        assertEquals(IPlayer.STATE_PAUSED, video.getState());
    }

    @Test
    public void favouriteAndShareReachTheStandIn() {
        Activity activity = open();
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.clRootView)).getChildAt(1);
        BackendStandIn.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewById(R.id.imavCollect).performClick();
        BackendStandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one favourite record must exist for child 101 and album 3001, so a second,
        // duplicate write would also fail the test.
        assertEquals(1, server.state().all("favorites", f -> f.get("childrenId").getAsLong() == 101L
                && f.get("contentId").getAsLong() == 3001L).size());

        list.findViewById(R.id.imavShare).performClick();
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
