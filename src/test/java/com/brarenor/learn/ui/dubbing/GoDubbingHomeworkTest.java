package com.brarenor.learn.ui.dubbing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.helper.Md5Kt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.DownloadEntity;
import com.brarenor.database.entity.FileCacheEntity;
import com.brarenor.database.entity.SettingEntity;
import com.brarenor.learn.style.ui.activity.GoDubbingResultPreviewActivity;
import com.brarenor.learn.style.ui.dubbing.DubbingSubmitPages;
import com.brarenor.learn.ui.homework.HomeworkInfoActivity;
import com.brarenor.model.HomeWorkTask;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.stub.backend.Media;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The dubbing task of a homework, started from the homework detail: the homework's clip is loaded
 * by the homework, its line recorded and mixed, and "完成作业并分享" uploads the mix and reports the
 * task's end; the stand-in records the task finished and the dubbing as a work, and the detail
 * shows the task finished on return.
 */
@RunWith(RobolectricTestRunner.class)
public class GoDubbingHomeworkTest {
    private static final long HOMEWORK_ID = 7002L;
    private static final long DUBBING_ID = 4002L;

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        // the clip's video was downloaded before (the download service does not run here)
        String video = server.url() + "/media/video.mp4";
        File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dubbing-video.mp4");
        Files.write(local.toPath(), Media.MP4);
        onIo(() -> {
            AppDatabase.instance.downloadDao().insert(new DownloadEntity(Md5Kt.md5(video), video, local.getPath()));
            return null;
        });
    }

    @Test
    public void theHomeworksDubbingIsRecordedHandedInAndShownFinished() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkInfoActivity.class).putExtra("homeworkId", HOMEWORK_ID);
        ActivityController<HomeworkInfoActivity> controller = Robolectric.buildActivity(HomeworkInfoActivity.class, open).setup();
        HomeworkInfoActivity detail = controller.get();
        RecyclerView tasks = detail.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> dubbingTask(tasks) >= 0);
        assertTrue(!task(tasks, dubbingTask(tasks)).getCompleted());
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1080, 1920);
        tasks.getChildAt(dubbingTask(tasks)).findViewById(R.id.viewBg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent goDubbing = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoDubbingActivity.class.getName(), goDubbing.getComponent().getClassName());
        assertEquals(PageSource.HOMEWORK, goDubbing.getSerializableExtra("pageSource"));

        // the homework's clip, found by the homework
        ActivityController<GoDubbingActivity> dubbingScreen = Robolectric.buildActivity(GoDubbingActivity.class, goDubbing).setup();
        GoDubbingActivity dubbing = dubbingScreen.get();
        ViewPager pager = dubbing.findViewById(R.id.play);
        BackendStandIn.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && silentTrackReady());
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(0).findViewById(R.id.vRecordVoiceBg).performClick();
        // the line lasts 1 s: the recording stops by itself and is kept in the line's row
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        BackendStandIn.waitFor(() -> recorded() != null);
        Files.write(new File(recorded()).toPath(), Media.WAV);

        dubbing.findViewById(R.id.btnStartDub).performClick();
        BackendStandIn.waitFor(() -> shadowOf(dubbing).peekNextStartedActivity() != null);
        Intent preview = shadowOf(dubbing).getNextStartedActivity();
        assertEquals(GoDubbingResultPreviewActivity.class.getName(), preview.getComponent().getClassName());
        String mix = onIo(() -> AppDatabase.Companion.fileCacheDao().getById(DUBBING_ID)).mimeType;
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mix), new ShadowMediaPlayer.MediaInfo(1000, 0));

        ActivityController<GoDubbingResultPreviewActivity> previewScreen = Robolectric.buildActivity(GoDubbingResultPreviewActivity.class, preview).setup();
        GoDubbingResultPreviewActivity result = previewScreen.get();
        RecyclerView rows = result.findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        TextView handIn = result.findViewById(R.id.btnPublishDub);
        assertEquals("完成作业并分享", handIn.getText().toString());
        handIn.performClick();

        // the task's end reaches the stand-in with the uploaded mix, which becomes a dubbing work
        BackendStandIn.waitFor(() -> !ends().isEmpty() && result.getSupportFragmentManager().findFragmentById(R.id.submitContainer) != null);
        JsonObject end = ends().get(0);
        assertEquals("FORMAL", end.get("category").getAsString());
        List<JsonObject> works = server.state().all("mixings", m -> m.get("dubbingId").getAsLong() == DUBBING_ID && m.get("childrenId").getAsLong() == 101);
        assertEquals(1, works.size());
        assertNotNull("the mix was uploaded", server.state().uploads.get(works.get(0).get("audio").getAsString()));
        View submitPage = result.getSupportFragmentManager().findFragmentById(R.id.submitContainer).getView();
        assertTrue(result.getSupportFragmentManager().findFragmentById(R.id.submitContainer) instanceof DubbingSubmitPages);
        assertEquals("Mia", ((TextView) submitPage.findViewById(R.id.tvChildName)).getText().toString());
        assertTrue("the dubbing page is closed", dubbing.isFinishing());

        // back on the homework detail, the task shows finished
        previewScreen.pause().stop().destroy();
        dubbingScreen.pause().stop().destroy();
        controller.pause().resume();
        BackendStandIn.waitFor(() -> dubbingTask(tasks) >= 0 && task(tasks, dubbingTask(tasks)).getCompleted());
    }

    private List<JsonObject> ends() {
        return server.state().all("homeworkResults", r -> r.get("courseId").getAsLong() == HOMEWORK_ID
                && r.get("childrenId").getAsLong() == 101 && "DUBBING".equals(r.get("subCategory").getAsString()));
    }

    private static int dubbingTask(RecyclerView list) {
        List<?> items = ((MultiTypeAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if ("DUBBING".equals(((HomeWorkTask) items.get(i)).getSubCategory())) {
                return i;
            }
        }
        return -1;
    }

    private static HomeWorkTask task(RecyclerView list, int position) {
        return (HomeWorkTask) ((MultiTypeAdapter) list.getAdapter()).getItems().get(position);
    }

    private boolean silentTrackReady() {
        FileCacheEntity dubbing = onIo(() -> AppDatabase.Companion.fileCacheDao().getById(DUBBING_ID));
        return dubbing != null && dubbing.md5 != null && new File(dubbing.md5).exists();
    }

    private String recorded() {
        List<SettingEntity> rows = onIo(() -> AppDatabase.Companion.settingDao().getByDubbingId(DUBBING_ID));
        String label = rows.isEmpty() ? null : rows.get(0).label;
        return label == null || label.isEmpty() ? null : label;
    }

    private <T> T onIo(Callable<T> work) {
        try {
            return io.submit(work).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
