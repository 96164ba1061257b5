/*
 * Plays a dubbing through from its material page. setUp writes a video file and records it in the
 * download table. The test then opens DubbingInfoActivity through its route and records both
 * lines. It forces one failed mix by deleting a recording, and after restoring it mixes, previews,
 * publishes and opens the new work. Database reads go through onIo on one background thread. The
 * helpers recorded, silentTrackReady and newWorks read the database or the server state, and
 * BackendStandIn.waitFor polls them until the asynchronous screens catch up. Each screen is built
 * from the intent the one before it started, so the steps cannot be reordered.
 */
package com.brarenor.learn.ui.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.helper.Md5Kt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.DownloadEntity;
import com.brarenor.database.entity.FileCacheEntity;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.analytics.BasicPageName;
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity;
import com.brarenor.learn.free.ui.activity.work.DubbingWorkActivity;
import com.brarenor.learn.style.ui.activity.GoDubbingPublishActivity;
import com.brarenor.learn.style.ui.activity.GoDubbingResultPreviewActivity;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.stub.backend.Media;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A dubbing run, started from the material page opened through its route: each line is recorded, the
 * recordings are mixed with the background track (a mix that fails says so), the preview's publish
 * button uploads the mix and reports the end, the stand-in then lists the new work, and the share
 * page opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoDubbingActivityTest {
    /**
     * Keys every lookup in the test: the route, the per-line setting rows, the file cache row and
     * the filter for new works.
     */
    private static final long DUBBING_ID = 4001L;

    /**
     * A single thread keeps DAO calls off the main looper and in submission order. onIo blocks on
     * each result, so the test sees every write finished.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // the clip's video was downloaded before (the download service does not run here)
        String video = server.url() + "/media/video.mp4";
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dubbing-video.mp4");
        Files.write(local.toPath(), Media.MP4);
        // onIo needs a return value, so the insert lambda returns null.
        onIo(() -> {
            AppDatabase.instance.downloadDao().insert(new DownloadEntity(Md5Kt.md5(video), video, local.getPath()));
            return null;
        });
    }

    @Test
    public void dubbingRecordsEachLineMixesAndPublishes() throws Exception {
        // Started from the application context, so the route's intent lands on the application's
        // shadow and not on an activity's.
        DubbingInfoActivity.Companion.start(RuntimeEnvironment.getApplication(), DUBBING_ID, BasicPageName.LIST);
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DubbingInfoActivity.class.getName(), route.getComponent().getClassName());
        DubbingInfoActivity info = Robolectric.buildActivity(DubbingInfoActivity.class, route).setup().get();
        // The test waits for two setting rows, one per line; recorded later reads these rows
        // sorted by version.
        BackendStandIn.waitFor(() -> onIo(() -> AppDatabase.Companion.settingDao().getByDubbingId(DUBBING_ID)).size() == 2);
        // the page's list laid out as a phone lays it out shows the recent dubbings and the ranking (mixing 6001)
        RecyclerView sections = info.findViewById(R.id.recyclerView);
        // The test waits until more than one item is listed before laying out, so the sections
        // searched below exist.
        BackendStandIn.waitFor(() -> sections.getAdapter().getItemCount() > 1);
        // findViewsWithText only sees views that exist, so the list is measured and laid out at
        // 1080×1920 by hand to make it bind its rows.
        sections.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sections.layout(0, 0, 1080, 1920);
        ArrayList<View> recent = new ArrayList<>();
        ArrayList<View> ranking = new ArrayList<>();
        sections.findViewsWithText(recent, "最近配音", View.FIND_VIEWS_WITH_TEXT);
        sections.findViewsWithText(ranking, "排行榜", View.FIND_VIEWS_WITH_TEXT);
        // Each heading has to appear exactly once.
        assertEquals(1, recent.size());
        assertEquals(1, ranking.size());
        info.findViewById(R.id.btnStartDub).performClick();
        Intent goDubbing = shadowOf(info).getNextStartedActivity();
        assertEquals(GoDubbingActivity.class.getName(), goDubbing.getComponent().getClassName());

        GoDubbingActivity dubbing = Robolectric.buildActivity(GoDubbingActivity.class, goDubbing).setup().get();
        ViewPager pager = dubbing.findViewById(R.id.play);
        // Two pages means two lines. silentTrackReady also requires the file named by the file
        // cache row's md5 field to exist before any recording starts.
        BackendStandIn.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2 && silentTrackReady());

        for (int line = 0; line < 2; line++) {
            // The page is switched without smooth scrolling, and the idle that follows lets the
            // pager create that page's view.
            pager.setCurrentItem(line, false);
            shadowOf(Looper.getMainLooper()).idle();
            // ViewPager's child index is not taken as the position here. pagerPage matches the
            // page by its "n/" number label instead.
            View page = pagerPage(pager, line);
            page.findViewById(R.id.vRecordVoiceBg).performClick();
            // the line lasts 1 s: the recording stops by itself and is kept in the line's row
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            // The lambda below needs an effectively final copy of the loop variable.
            int position = line;
            BackendStandIn.waitFor(() -> recorded(position) != null);
            // the microphone's recording of the line
            Files.write(new File(recorded(line)).toPath(), Media.WAV);
        }

        // a mix that can't read a recording fails: the loading ends and the failure is said
        File first = new File(recorded(0));
        // With the first recording gone, the mix cannot read it. The test expects the failure
        // toast, the loading dialog closed, and no next screen.
        first.delete();
        dubbing.findViewById(R.id.btnStartDub).performClick();
        BackendStandIn.waitFor(() -> "音频合成失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(dubbing).getNextStartedActivity());
        // The recording is restored so that the second mix can read it.
        Files.write(first.toPath(), Media.WAV);
        Thread.sleep(600); // the button takes one tap in 500 ms

        // The second tap comes after the 500 ms window and with every recording in place, so it is
        // expected to open the preview.
        dubbing.findViewById(R.id.btnStartDub).performClick();
        BackendStandIn.waitFor(() -> shadowOf(dubbing).peekNextStartedActivity() != null);
        Intent preview = shadowOf(dubbing).getNextStartedActivity();
        assertEquals(GoDubbingResultPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The file cache row's mimeType field holds the mix's path. More than 44 bytes means the
        // file holds data beyond a canonical WAV header.
        String mix = onIo(() -> AppDatabase.Companion.fileCacheDao().getById(DUBBING_ID)).mimeType;
        assertTrue("the mix is written", new File(mix).length() > 44);
        // the preview plays the mix (a 2 s audio file) over the muted video
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mix), new ShadowMediaPlayer.MediaInfo(2000, 0));

        // The preview is built only after the mix's 2000 ms media info is registered, so its
        // player reports that duration.
        GoDubbingResultPreviewActivity result = Robolectric.buildActivity(GoDubbingResultPreviewActivity.class, preview).setup().get();
        // the score row, then one row per line
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        // The preview lists three rows: the score row plus one row for each of the two lines.
        BackendStandIn.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        result.findViewById(R.id.btnPublishDub).performClick();
        // The publish screen starts at once on the click, so no wait is needed before taking its
        // intent.
        Intent publish = shadowOf(result).getNextStartedActivity();
        assertEquals(GoDubbingPublishActivity.class.getName(), publish.getComponent().getClassName());

        GoDubbingPublishActivity published = Robolectric.buildActivity(GoDubbingPublishActivity.class, publish).setup().get();
        // The publish screen uploads and reports by itself once it is set up; the test waits until
        // the server lists the new work.
        BackendStandIn.waitFor(() -> !newWorks().isEmpty());
        JsonObject work = newWorks().get(0);
        String audio = work.get("audio").getAsString();
        // The work's audio field is the key under which the server stored the upload.
        assertNotNull("the mix was uploaded", server.state().uploads.get(audio));

        // the share page's "my work" opens the new work through its route
        BackendStandIn.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        // The tap comes only after the loading dialog has closed.
        published.findViewById(R.id.btnGoWork).performClick();
        BackendStandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DubbingWorkActivity.class.getName(), opened.getComponent().getClassName());
        // The extra's default of 0 would not match, so this check proves the work id was passed.
        assertEquals(work.get("id").getAsLong(), opened.getLongExtra("dubbingWorkId", 0));
    }

    /**
     * Looks for a child whose textNum starts with position + 1 and a slash; for example, position
     * 0 matches "1/". If no child matches, it fails with an AssertionError.
     */
    private static View pagerPage(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            android.widget.TextView num = child.findViewById(R.id.textNum);
            if (num != null && num.getText().toString().startsWith((position + 1) + "/")) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    /**
     * The cached row's md5 field is treated as a file path. The track counts as ready only when
     * the row, the field and the file all exist.
     */
    private boolean silentTrackReady() {
        FileCacheEntity dubbing = onIo(() -> AppDatabase.Companion.fileCacheDao().getById(DUBBING_ID));
        return dubbing != null && dubbing.md5 != null && new File(dubbing.md5).exists();
    }

    private String recorded(int position) {
        List<SettingEntity> rows = onIo(() -> AppDatabase.Companion.settingDao().getByDubbingId(DUBBING_ID));
        rows.sort((a, b) -> Long.compare(a.version, b.version));
        String label = rows.get(position).label;
        return label == null || label.isEmpty() ? null : label;
    }

    /**
     * Any failure, including an exception thrown inside the work, is turned into an AssertionError
     * so the test fails with its cause.
     */
    private <T> T onIo(Callable<T> work) {
        try {
            return io.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * New works are the mixings for this dubbing by child 101, the same child the homework test
     * checks.
     */
    private List<JsonObject> newWorks() {
        return server.state().all("mixings", m -> m.get("dubbingId").getAsLong() == DUBBING_ID && m.get("childrenId").getAsLong() == 101);
    }
}
