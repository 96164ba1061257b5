/*
 * Opens the homework detail for homework 7001 directly by intent, taps a picture-book task, and
 * runs the LearnPictureBookActivity it starts. The test then checks BackendStandIn's recorded
 * state for a result of that course and child, and checks that the detail shows the task completed
 * after a pause and resume reload. Media and microphone are faked with Robolectric shadows: each
 * MediaPlayer source reports a 500 ms length, and the read test feeds AudioRecord a generated
 * tone. The server field, kept from start, is what ends() queries for the results the app posted.
 */
package com.brarenor.learn.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.audio.AudioController;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;
import com.brarenor.learn.style.ui.activity.PictureBookPagerAdapter;
import com.brarenor.model.HomeWorkTask;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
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
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The homework detail's picture-book tasks open the book in homework mode: heard to its end page
 * (listen) or read and scored (read), the book reports the task's end, and the detail shows the
 * task finished.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPictureBookTaskTest {
    /**
     * Kept from BackendStandIn.start so the tests can read the results the app reported.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        // Every media source reports 500 ms and no preparation delay, so the listened book reaches
        // its end page within little simulated time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Storage permission is granted up front so tapping a task opens the book without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // The audio source and AudioController.instance are shared statics, so they are reset here
        // to keep the tone and any playback out of later tests.
        ShadowAudioRecord.clearSource();
        AudioController.instance.stop("");
    }

    @Test
    public void theListenedBookEndsTheTask() {
        ActivityController<HomeworkInfoActivity> controller = openDetail();
        RecyclerView tasks = controller.get().findViewById(R.id.recyclerView);
        assertEquals("LISTEN_PICTURE_BOOK", task(tasks, 0).getSubCategory());
        Intent book = openTask(controller.get(), 0);
        assertEquals("HOMEWORK_PREVIEW_LISTEN", book.getStringExtra("studyType"));

        // The book is only set up, not kept; its progress is observed through the results it
        // reports.
        Robolectric.buildActivity(LearnPictureBookActivity.class, book).setup();
        BackendStandIn.waitFor(() -> {
            // Each poll advances the main looper 100 ms of simulated time, letting playback run
            // through the pages until the end is recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !ends("LISTEN_PICTURE_BOOK").isEmpty();
        });
        // The listen task is a preview task, so its end carries category PREVIEW.
        assertEquals("PREVIEW", ends("LISTEN_PICTURE_BOOK").get(0).get("category").getAsString());

        controller.pause().resume();
        BackendStandIn.waitFor(() -> task(tasks, 0).getCompleted());
        assertTrue(!task(tasks, 1).getCompleted());
    }

    @Test
    public void theReadBookEndsTheTaskWithItsScoredSentences() {
        // Only the read test needs the microphone, so RECORD_AUDIO is granted here rather than in
        // setUp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone hears a loud tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Counts samples across reads so the sine wave continues without a phase jump from one
            // buffer to the next.
            private int sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Pauses 5 ms per read so the recorder thread is fed at a paced rate instead of
                // spinning.
                sleep(5);
                // At most 640 bytes per read, rounded down to even so each 16-bit sample fits
                // whole; a request of 333 bytes yields 332, one of 4096 yields 640.
                int size = Math.min(sizeInBytes, 640) & ~1;
                for (int i = 0; i < size; i += 2, sample++) {
                    // A 440 Hz sine at 16000 samples per second, scaled to 30% of full scale, so
                    // peaks reach about 9830.
                    short value = (short) (0.3 * 32767 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    // Little-endian PCM: the low byte comes first, then the high byte from value
                    // >> 8.
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                // Returns the number of bytes actually filled.
                return size;
            }
        });
        ActivityController<HomeworkInfoActivity> controller = openDetail();
        RecyclerView tasks = controller.get().findViewById(R.id.recyclerView);
        assertEquals("READ_PICTURE_BOOK", task(tasks, 3).getSubCategory());
        Intent open = openTask(controller.get(), 3);
        assertEquals("HOMEWORK_FORMAL_READ", open.getStringExtra("studyType"));

        // the homework's book has one sentence: it is read, scored, and the end reports it
        LearnPictureBookActivity book = Robolectric.buildActivity(LearnPictureBookActivity.class, open).setup().get();
        ViewPager pager = book.findViewById(R.id.viewPager);
        // Polls in 50 ms steps until the current page's fragment view exists and its record
        // control is enabled.
        BackendStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return page(pager) != null && page(pager).findViewById(R.id.vRecordVoiceBg).isEnabled();
        });
        // Two clicks 600 ms of wall time apart bracket the recording, during which the recorder
        // thread reads the tone.
        View record = page(pager).findViewById(R.id.vRecordVoiceBg);
        record.performClick();
        sleep(600);
        record.performClick();
        BackendStandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !ends("READ_PICTURE_BOOK").isEmpty();
        });
        // A FORMAL end with one scored sentence in its list and a positive score.
        JsonObject end = ends("READ_PICTURE_BOOK").get(0);
        assertEquals("FORMAL", end.get("category").getAsString());
        assertEquals(1, end.getAsJsonArray("list").size());
        assertTrue(end.get("score").getAsLong() > 0);

        controller.pause().resume();
        BackendStandIn.waitFor(() -> task(tasks, 3).getCompleted());
    }

    private ActivityController<HomeworkInfoActivity> openDetail() {
        // Builds the detail intent directly, skipping the study plan.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), HomeworkInfoActivity.class).putExtra("homeworkId", 7001L);
        ActivityController<HomeworkInfoActivity> controller = Robolectric.buildActivity(HomeworkInfoActivity.class, open).setup();
        RecyclerView tasks = controller.get().findViewById(R.id.recyclerView);
        BackendStandIn.waitFor(() -> tasks.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** Taps the task; with its permissions granted the book opens 300 ms later. */
    private static Intent openTask(HomeworkInfoActivity detail, int position) {
        RecyclerView tasks = detail.findViewById(R.id.recyclerView);
        // The list is laid out so getChildAt finds the tapped row at its adapter position.
        tasks.measure(0, 0);
        tasks.layout(0, 0, 1080, 1920);
        tasks.getChildAt(position).findViewById(R.id.viewBg).performClick();
        // peek does not consume the intent, so polling with it waits for the delayed start without
        // losing it; the get below then takes it.
        BackendStandIn.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent book = shadowOf(detail).getNextStartedActivity();
        assertEquals(LearnPictureBookActivity.class.getName(), book.getComponent().getClassName());
        // The book id passed on equals the homework id 7001.
        assertEquals(7001L, book.getLongExtra("pictureBookId", 0));
        return book;
    }

    /** The view of the page the book shows. */
    private static View page(ViewPager pager) {
        // The adapter holds weak references, so a page's fragment may be absent or already
        // collected.
        WeakReference<Fragment> page = ((PictureBookPagerAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem());
        // Returns null rather than failing, so the waiting callers simply poll again.
        return page == null || page.get() == null ? null : page.get().getView();
    }

    private List<JsonObject> ends(String subCategory) {
        // Matches recorded results by course 7001, child 101 and the given subcategory.
        return server.state().all("homeworkResults", r -> r.get("courseId").getAsLong() == 7001L
                && r.get("childrenId").getAsLong() == 101 && subCategory.equals(r.get("subCategory").getAsString()));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of silently cutting the wait short.
            throw new AssertionError(e);
        }
    }

    private static HomeWorkTask task(RecyclerView list, int position) {
        // Throws ClassCastException if that position holds another item type.
        return (HomeWorkTask) ((MultiTypeAdapter) list.getAdapter()).getItems().get(position);
    }
}
