package com.brarenor.learn.style.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarenor.analytics.ContentPageName;
import com.brarenor.learn.free.bean.PictureBookWork;
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.List;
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

/**
 * A picture book opened from its page: listening plays each sentence and pages on to the end page,
 * which reports the end; reading records each sentence, scores and uploads it, and the end report
 * turns the reading into a work that the book's page lists; each of the page's tabs keeps its own
 * works.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnPictureBookActivityTest {
    private static final long BOOK = 1001;
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // every sentence's audio (from the stand-in, or its downloaded copy) plays for half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Grants the recording permission that the reading tests rely on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the microphone hears a loud tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // The sample counter is kept across reads, so the sine wave continues without a jump
            // between buffers.
            private int sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Each read pauses 5 ms, so the audio data arrives over time instead of all at
                // once.
                sleep(5);
                // Each read returns at most 640 bytes, rounded down to an even count by & ~1 so
                // every 16-bit sample is whole. 640 bytes are 320 samples, which is 20 ms at the
                // 16000 samples per second the formula divides by.
                int size = Math.min(sizeInBytes, 640) & ~1;
                for (int i = 0; i < size; i += 2, sample++) {
                    // A 440 Hz sine at 0.3 of full 16-bit scale, peaking near 0.3 × 32767 ≈ 9830.
                    short value = (short) (0.3 * 32767 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                    // Samples are stored little-endian: the low byte first, then the high byte
                    // taken from value >> 8.
                    audioData[offsetInBytes + i] = (byte) value;
                    audioData[offsetInBytes + i + 1] = (byte) (value >> 8);
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        ShadowAudioRecord.clearSource();
        // the app's one player outlives the screen; let it go with the test's media
        com.brarenor.base.audio.AudioController.instance.stop("");
    }

    @Test
    public void listeningPagesThroughTheSentencesAndReportsTheEnd() {
        // LISTEN records are counted before the book is opened, so an earlier record for the book
        // cannot satisfy the final wait.
        int before = studies("LISTEN").size();
        LearnPictureBookActivity book = open(R.id.clLeftAction);
        TextView page = book.findViewById(R.id.tvPageNumber);
        // The label reads current/total, and each wait lets playback run until the next value
        // appears.
        run(() -> "1/3".contentEquals(page.getText()));
        // the three sentences play one after the other, over both paintings
        run(() -> "2/3".contentEquals(page.getText()));
        run(() -> "3/3".contentEquals(page.getText()));
        // The end is reported when a new LISTEN record for this book is stored.
        run(() -> studies("LISTEN").size() > before);
        // Index 2 is the third page, the same one the label's 3/3 shows.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) book.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void readingAPageRecordsAndShowsAScore() {
        LearnPictureBookActivity book = open(R.id.clRightAction);
        // current() is null until the pager's fragment has a view, so the wait checks for that
        // view and for an enabled record button.
        run(() -> current(book) != null && current(book).findViewById(R.id.vRecordVoiceBg).isEnabled());
        readSentence(book);
        TextView score = current(book).findViewById(R.id.tvSentenceScore);
        run(() -> score.getText().length() > 0);
        assertTrue(score.getText().toString().endsWith("分"));
        assertEquals(View.VISIBLE, current(book).findViewById(R.id.imavStar1).getVisibility());
        // the recording reached the upload stand-in
        run(() -> !server.state().uploads.isEmpty());
    }

    @Test
    public void aReadBookBecomesAWorkInTheBooksNewWorks() {
        LearnPictureBookActivity book = open(R.id.clRightAction);
        // The three sentences expected, in order, on the book's pages.
        for (String sentence : new String[]{"I have a red ball.", "It can bounce.", "Bounce, ball, bounce!"}) {
            // Each round waits for the page that shows this sentence with recording enabled, so no
            // sentence is recorded against the previous page.
            run(() -> current(book) != null && sentence.contentEquals(((TextView) current(book).findViewById(R.id.tvSentenceContent)).getText())
                    && current(book).findViewById(R.id.vRecordVoiceBg).isEnabled());
            // This page's view is kept so the score check below reads it even if the pager has
            // moved on.
            View page = current(book);
            readSentence(book);
            run(() -> ((TextView) page.findViewById(R.id.tvSentenceScore)).getText().length() > 0);
        }
        // Exactly one READ record for the book stands for the end report.
        run(() -> studies("READ").size() == 1);
        List<JsonObject> works = server.state().all("works", w -> w.get("childrenId").getAsLong() == 101);
        assertEquals(1, works.size());
        // The created work keeps all three read sentences.
        assertEquals(3, works.get(0).getAsJsonArray("sentences").size());

        PictureBookInfoActivity info = info();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        // Waits for the list to grow past three items before switching tabs.
        run(() -> list.getAdapter().getItemCount() > 3);
        info.findViewById(R.id.tvTabNew).performClick();
        // Mia is the signed-in child's nickname, as the ranking test also shows. It must appear
        // among the new tab's works.
        run(() -> text(list).contains("Mia"));
    }

    @Test
    public void aPageAskedForBeforeATabSwitchStaysWithItsTab() {
        PictureBookInfoActivity info = info();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        // The hot tab shows two works at first, and their ids are kept for comparison after the
        // tab switches.
        run(() -> works(list).size() == 2);
        List<Long> hot = works(list);
        // the new tab's first page is asked for, and the hot tab is back before it arrives
        info.findViewById(R.id.tvTabNew).performClick();
        info.findViewById(R.id.tvTabHot).performClick();
        // Two seconds of wall clock give the new tab's late answer time to arrive. That answer
        // must not replace the hot tab's list.
        long until = System.currentTimeMillis() + 2000;
        run(() -> System.currentTimeMillis() > until);
        assertEquals(hot, works(list));
        info.findViewById(R.id.tvTabNew).performClick();
        // Switching to the new tab again still loads its own two works.
        run(() -> works(list).size() == 2);
    }

    /**
     * Only PictureBookWork items count, and other item types in the adapter are skipped.
     */
    private static List<Long> works(RecyclerView list) {
        List<Long> ids = new java.util.ArrayList<>();
        for (Object item : ((me.drakeet.multitype.MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof PictureBookWork) {
                ids.add(((PictureBookWork) item).getId());
            }
        }
        return ids;
    }

    /** The book's page, opened as the home page and the library open it (through its route). */
    private PictureBookInfoActivity info() {
        // Earlier recorded starts are cleared so the wait below sees this start and not a leftover
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        PictureBookInfoActivity.Companion.start(RuntimeEnvironment.getApplication(), BOOK, ContentPageName.INDEX_LIST);
        run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PictureBookInfoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PictureBookInfoActivity.class, intent).setup().get();
    }

    private LearnPictureBookActivity open(int action) {
        PictureBookInfoActivity info = info();
        RecyclerView list = info.findViewById(R.id.recyclerView);
        // The action buttons live in list rows, so the test waits until they are bound.
        run(() -> list.findViewById(action) != null);
        list.findViewById(action).performClick();
        // The click starts the book screen from info, so the intent is taken from info's shadow.
        run(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent intent = shadowOf(info).getNextStartedActivity();
        return Robolectric.buildActivity(LearnPictureBookActivity.class, intent).setup().get();
    }

    /** Taps record, lets the tone be heard for a while, taps again. */
    private void readSentence(LearnPictureBookActivity book) {
        View record = current(book).findViewById(R.id.vRecordVoiceBg);
        record.performClick();
        // 600 ms of real time lets the tone source deliver about 30 of its 20 ms buffers before
        // the second tap stops recording.
        sleep(600);
        record.performClick();
    }

    /** The view of the page the book shows. */
    private static View current(LearnPictureBookActivity book) {
        // The pager adapter keeps weak references to its page fragments by position. A cleared
        // reference or a fragment without a view gives null, which callers poll past.
        androidx.viewpager.widget.ViewPager pager = book.findViewById(R.id.viewPager);
        java.lang.ref.WeakReference<androidx.fragment.app.Fragment> page =
                ((PictureBookPagerAdapter) pager.getAdapter()).getFragments().get(pager.getCurrentItem());
        return page == null || page.get() == null ? null : page.get().getView();
    }

    private List<JsonObject> studies(String mode) {
        // Records without a mode are skipped, and only records whose contentId is BOOK count.
        return server.state().all("studies", s -> s.has("mode") && mode.equals(s.get("mode").getAsString())
                && s.get("contentId").getAsLong() == BOOK);
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(text(group.getChildAt(i))).append('\n');
            }
        }
        return all.toString();
    }

    /** Lets time pass (the main looper's clock and the Rx timers) until done holds, at most 20 s. */
    private static void run(BooleanSupplier done) {
        // The limit is 20,000 ms of wall clock, not of looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached within 20 s");
            }
            // Each round moves the main looper's clock on by 50 ms, then sleeps 10 ms of real time
            // so other threads can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        // A final idle runs whatever the last step posted before the caller checks further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interruption becomes a test failure, which keeps checked exceptions out of the
            // helpers' signatures.
            throw new AssertionError(e);
        }
    }
}
