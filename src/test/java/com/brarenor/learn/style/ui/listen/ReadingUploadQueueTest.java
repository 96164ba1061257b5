/*
 * Reads a picture book while the upload has no login, then checks that the background job uploads
 * the recording once the login is back. setUp feeds the recorder a generated tone and installs a
 * WorkManager whose executor only stores each job in heldWork. The test signs in again, then runs
 * the stored jobs on new threads. run polls a condition by advancing the main looper and also
 * sleeping in real time, so that background threads and the looper clock both move forward.
 */
package com.brarenor.learn.style.ui.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity;
import com.brarenor.learn.style.ui.activity.PictureBookPagerAdapter;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Reading a picture book: a recording whose upload fails is queued and uploaded in the background
 * (UploadChildPictureBookAudioWorker) once the upload host takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingUploadQueueTest {
    private BackendServer server;
    /** The workers' executor: their work waits here until the test lets it run. */
    private final List<Runnable> heldWork = new ArrayList<>();

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each read sleeps 5 ms, then fills at most 640 bytes, an even count so only whole 16-bit
        // samples are written. The samples form a 440 Hz sine at 0.3 of full scale for a 16000 Hz
        // rate, low byte first. For example, 640 bytes is 320 samples, or 20 ms of sound. The
        // sample counter carries across reads, so the wave runs on without a break.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private int sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                sleep(5);
                int size = Math.min(sizeInBytes, 640) & ~1;
                for (int i = 0; i < size; i += 2, sample++) {
                    short value = (short) (0.3 * 32767 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                return size;
            }
        });
        // This executor runs nothing: jobs pile up in heldWork until the test takes them out.
        Executor held = work -> {
            synchronized (heldWork) {
                heldWork.add(work);
            }
        };
        // Replaces the WorkManager instance that the app code gets, so the upload worker is
        // scheduled onto the held executor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), new Configuration.Builder().setExecutor(held).build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), true));
    }

    @After
    public void tearDown() {
        // Clears the recorder source, stops audio playback and removes the WorkManager delegate,
        // so the next test starts without them.
        ShadowAudioRecord.clearSource();
        com.brarenor.base.audio.AudioController.instance.stop("");
        WorkManagerImpl.setDelegate(null);
    }

    @Test
    public void aRecordingThatFailedToUploadIsUploadedInTheBackground() {
        LearnPictureBookActivity book = openReading();
        // The record button is usable only once the current page's fragment has a view and the
        // button is enabled.
        run(() -> current(book) != null && current(book).findViewById(R.id.vRecordVoiceBg).isEnabled());

        // no login: the upload gets no token and fails
        BackendStandIn.signOut();
        View record = current(book).findViewById(R.id.vRecordVoiceBg);
        // The first tap starts recording and the second stops it; the real 600 ms sleep between
        // them gives the recorder's reads time to happen.
        record.performClick();
        sleep(600);
        record.performClick();
        // A toast plus at least one held job shows that the upload failed and was queued.
        run(() -> ShadowToast.getTextOfLatestToast() != null && held() > 0);
        // Locked on the backend state while reading uploads, since requests on other threads write
        // to it.
        synchronized (server.state()) {
            assertTrue(server.state().uploads.isEmpty());
        }

        // the queued upload runs later, with the login back
        BackendStandIn.signIn();
        List<Runnable> work;
        // The jobs are copied and cleared under the lock, then started outside it, each on its own
        // thread.
        synchronized (heldWork) {
            work = new ArrayList<>(heldWork);
            heldWork.clear();
        }
        work.forEach(job -> new Thread(job).start());
        run(() -> {
            synchronized (server.state()) {
                return !server.state().uploads.isEmpty();
            }
        });
        synchronized (server.state()) {
            assertEquals(1, server.state().uploads.size());
            String key = server.state().uploads.keySet().iterator().next();
            // The key is passed as the assertion message, so a failure shows the key that was
            // stored.
            assertTrue(key, key.startsWith("enjoy/app/prod/children/pictureBook/audio/"));
        }
    }

    private int held() {
        synchronized (heldWork) {
            return heldWork.size();
        }
    }

    /**
     * Opens book 1001's info page, taps its right-hand action once the list shows it, and builds
     * the reading activity from the intent that tap started.
     */
    private LearnPictureBookActivity openReading() {
        PictureBookInfoActivity info = Robolectric.buildActivity(PictureBookInfoActivity.class,
                new Intent().putExtra("pictureBookId", 1001L)).setup().get();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        run(() -> list.findViewById(R.id.clRightAction) != null);
        list.findViewById(R.id.clRightAction).performClick();
        run(() -> shadowOf(info).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LearnPictureBookActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns the view of the pager's current page, or null while that page's fragment is missing
     * or its weak reference has been cleared.
     */
    private static View current(LearnPictureBookActivity book) {
        androidx.viewpager.widget.ViewPager pager = book.findViewById(R.id.viewPager);
        java.lang.ref.WeakReference<androidx.fragment.app.Fragment> page =
                ((PictureBookPagerAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem());
        return page == null || page.get() == null ? null : page.get().getView();
    }

    /**
     * Gives up with an AssertionError after 20 s of real time; the final idle runs whatever the
     * last step posted.
     */
    private static void run(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns an interruption into an AssertionError, so callers need no throws clause.
     */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
