package com.brarenor.learn.style.ui.activity;

import static org.junit.Assert.assertEquals;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.brarenor.analytics.HomeworkPageName;
import com.brarenor.base.widget.ShareDialog;
import com.brarenor.base.data.ArchData;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexItem;
import com.brarenor.learn.model.IndexItemTypeEnum;
import com.brarenor.learn.model.LearnSongType;
import com.brarenor.learn.style.service.PlayAudioService;
import com.brarenor.learn.style.ui.learnsong.WatchMVActivity;
import com.brarenor.learn.style.viewmodel.LearnRepository;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The song screen, opened as the home tab opens it (LearnSongsActivity.launch through the
 * /learnStyle/song route), plays the song's list through the bound PlayAudioService; next and
 * previous move along it; homework mode reports the time listened when the list has been heard;
 * favourite and share reach the stand-in; the MV opens in the full-screen player.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnSongsActivityTest {
    private Application app;
    private BackendServer server;
    private PlayAudioService service;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        app = RuntimeEnvironment.getApplication();
        // The cover turns for hours; with animations off (as a phone's developer option turns
        // them off) it stops at once, else the test's clock would run through all its frames.
        ValueAnimator.setDurationScale(0f);
        // Robolectric's media player plays what it is told about: every stand-in song lasts 1.5 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Android's part of binding: it creates the service and hands its binder to the screen.
        service = Robolectric.setupService(PlayAudioService.class);
        Intent bind = new Intent(app, PlayAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlayAudioService.class), service.onBind(bind));
    }

    private LearnSongsActivity open(long id, LearnSongType type) {
        LearnSongsActivity.Companion.launch(app, id, type, HomeworkPageName.INDEX_LIST);
        // the route's interceptors run off the main thread
        BackendStandIn.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LearnSongsActivity.class.getName(), intent.getComponent().getClassName());
        LearnSongsActivity activity = Robolectric.buildActivity(LearnSongsActivity.class, intent).setup().get();
        BackendStandIn.waitFor(service::isPlaying);
        return activity;
    }

    private static String text(LearnSongsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The song the service's notification names (the player's current song). */
    private String notifiedSong() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    /** Lets the songs play: the player's clock and the wall clock go on together. */
    private static void listen(long millis) throws InterruptedException {
        for (long played = 0; played < millis; played += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void songPlaysItsListAndNextAndPreviousMoveAlongIt() throws InterruptedException {
        LearnSongsActivity activity = open(2001L, LearnSongType.LEVEL);
        assertEquals("Twinkle Star", text(activity, R.id.tvCnTitle));
        assertEquals("共 2 段音频", text(activity, R.id.tvVoiceCount));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.llVoiceItem)).getChildCount());
        assertEquals("Twinkle Star", notifiedSong());

        activity.findViewById(R.id.imavPVNext).performClick();
        BackendStandIn.waitFor(() -> "Row Your Boat".equals(notifiedSong()) && service.isPlaying());
        assertEquals("Row Your Boat", text(activity, R.id.tvCnTitle));

        Thread.sleep(600); // the buttons take one tap in 500 ms
        activity.findViewById(R.id.imavPVPrev).performClick();
        BackendStandIn.waitFor(() -> "Twinkle Star".equals(notifiedSong()) && service.isPlaying());
        assertEquals("Twinkle Star", text(activity, R.id.tvCnTitle));

        // at its end a song gives way to the next one of the list
        listen(1600);
        BackendStandIn.waitFor(() -> "Row Your Boat".equals(text(activity, R.id.tvCnTitle)));
        assertEquals("Row Your Boat", notifiedSong());
    }

    private List<JsonObject> learnSongsResults() {
        return server.state().all("homeworkResults", r -> "LEARN_SONGS".equals(r.get("subCategory").getAsString()));
    }

    @Test
    public void homeworkEndReportCarriesTheListenedDuration() throws InterruptedException {
        open(7001L, LearnSongType.HOMEWORK_LEARN_SONGS);
        long started = System.currentTimeMillis();
        // both songs of the homework (1.5 s each) are heard; the end of the last one is reported
        listen(3300);
        BackendStandIn.waitFor(() -> !learnSongsResults().isEmpty());
        List<JsonObject> results = learnSongsResults();
        assertEquals(1, results.size());
        assertEquals(7001L, results.get(0).get("courseId").getAsLong());
        assertEquals("FORMAL", results.get(0).get("category").getAsString());
        long duration = results.get(0).get("duration").getAsLong();
        assertTrue("listened " + duration + " s", duration >= 3 && duration <= (System.currentTimeMillis() - started) / 1000 + 1);
    }

    @Test
    public void favouriteAndShareReachTheStandIn() {
        LearnSongsActivity activity = open(2002L, LearnSongType.LEVEL);
        activity.findViewById(R.id.imavCollect).performClick();
        BackendStandIn.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // the favourite list as My Collect loads it: the seed's 2001, and 2002 as the newest
        LiveData<ArchData<PadData<IndexItem>>> favourites = LearnRepository.instance.fetchIndexItems(IndexItemTypeEnum.SONG, 1);
        favourites.observeForever(result -> { });
        BackendStandIn.waitFor(() -> favourites.getValue() != null);
        assertEquals(2, favourites.getValue().getData().getList().size());
        assertEquals(2002L, favourites.getValue().getData().getList().get(0).getId());

        activity.findViewById(R.id.imavShare).performClick();
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mvOpensInTheFullScreenPlayer() {
        LearnSongsActivity activity = open(2001L, LearnSongType.LEVEL);
        activity.findViewById(R.id.imavOpenMv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchMVActivity.class.getName(), intent.getComponent().getClassName());
        WatchMVActivity mv = Robolectric.buildActivity(WatchMVActivity.class, intent).setup().get();
        BaseVideoView video = mv.findViewById(R.id.videoView);
        BackendStandIn.waitFor(video::isPlaying);
        assertTrue(intent.getStringExtra("videoUrl").endsWith("/media/video.mp4"));
    }
}
