/*
 * Drives the comment bar end to end under Robolectric against BackendStandIn. Setup feeds the
 * shadow microphone paced silence and signs in. It then places a CommentInputLayout in a real
 * activity with a listener that collects submitted comments, and switches the bar to voice mode.
 * One test holds the record button long enough for a voice comment and follows it to the server's
 * uploads and the works comment list. The other holds it too briefly and checks that nothing is
 * sent or uploaded.
 */
package com.brarenor.base.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.R;
import com.brarenor.base.comment.bean.CommentData;
import com.brarenor.base.comment.bean.CommentType;
import com.brarenor.base.storage.PreferenceStore;
import com.brarenor.learn.free.api.LearnApi;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonElement;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment bar as the works and enjoy-show screens hold it: a held record button records a voice
 * comment, which is uploaded (COMMENT_VOICE) and handed to the screen to send; the screen's send
 * (here the works comment call) lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentInputTest {
    private final List<CommentData> sent = new ArrayList<>();
    private CommentInputLayout bar;
    private BackendServer server;

    @Before
    public void openBar() {
        // the microphone gives silence at its own pace (16 kHz, 16 bit), as a phone's read blocks
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                // At most 320 bytes per 10 ms call, i.e. 160 16-bit samples, which is 10 ms of
                // audio at 16 kHz, so recording runs at real speed. An interrupt ends the read
                // with 0 bytes.
                return Math.min(sizeInBytes, 320);
            }
        });
        // The server is started and signed in before the bar exists, so the later upload and
        // comment calls reach it with a logged-in session.
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        bar = new CommentInputLayout(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(bar);
        bar.setCommentInputListener(new CommentInputListener() {
            @Override
            public void onSubmit(@NotNull CommentData data) {
                sent.add(data);
            }

            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordStop() {
            }

            @Override
            public void onRecordCancel() {
            }

            @Override
            public void onCloseReply() {
            }
        });
        // Voice mode must be on before the tests press btnPressRecord. Idling runs the switch's
        // queued UI work, and the assertion confirms the record button is visible.
        bar.findViewById(R.id.imavSwitch2Voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.findViewById(R.id.btnPressRecord).getVisibility());
    }

    @Test
    public void voiceCommentIsRecordedUploadedAndListed() throws Exception {
        hold(1200);
        // Each poll idles the main looper for 20 ms, so recording, upload and submit callbacks can
        // run, and then checks whether the listener got a comment.
        BackendStandIn.waitFor(() -> idleFor20ms() && !sent.isEmpty());

        CommentData voice = sent.get(0);
        assertEquals(CommentType.VOICE, voice.getType());
        // The 1200 ms hold is over a second, but only at least 1000 ms is asserted because real
        // sleeps and event timing vary.
        assertTrue(voice.getDur() >= 1000);
        String key = voice.getContent();
        // The key is the assertion message, so a wrong prefix shows the actual key.
        assertTrue(key, key.startsWith("enjoy/app/prod/children/comment/video/"));
        // the stand-in keeps the recorded wav under the key; the bar remembers the local file
        File recorded = new File(PreferenceStore.INSTANCE.<String>get(key));
        // The server state is also used by the server's own thread, so every read locks on it.
        synchronized (server.state()) {
            assertArrayEquals(Files.readAllBytes(recorded.toPath()), server.state().uploads.get(key));
        }
        // The local file begins with the RIFF tag, so the bar kept a WAV file.
        assertEquals("RIFF", new String(Files.readAllBytes(recorded.toPath()), 0, 4, "US-ASCII"));

        // Sends the uploaded key as a comment on work 5001, as a screen's send would, then expects
        // the first comment of page 1 to carry that key.
        LearnApi.INSTANCE.postWorkComment(5001L, key, "COMMENT", 0L, 0L).blockingFirst();
        JsonElement first = LearnApi.INSTANCE.getWorkComments(5001L, 1).blockingFirst()
                .getAsJsonObject("data").getAsJsonArray("list").get(0);
        assertEquals(key, first.getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aPressUnderOneSecondIsNotSent() throws Exception {
        hold(200);
        // 200 ms is below the one-second minimum. The 400 ms wait lets background recording work
        // end before idling shows the toast.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast must be the bar's too-short message, and the empty lists show the press
        // was neither submitted nor uploaded.
        assertEquals("录音无效！\n请录音超过1秒", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
        synchronized (server.state()) {
            assertTrue(server.state().uploads.isEmpty());
        }
    }

    private void hold(long millis) throws InterruptedException {
        View button = bar.findViewById(R.id.btnPressRecord);
        long down = SystemClock.uptimeMillis();
        // Both events reuse the down timestamp, so only the real time slept between the two
        // dispatches separates them.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        Thread.sleep(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10f, 10f, 0));
    }

    private static boolean idleFor20ms() {
        // Always returns true, so it can be chained with && in waitFor conditions purely for its
        // idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return true;
    }
}
