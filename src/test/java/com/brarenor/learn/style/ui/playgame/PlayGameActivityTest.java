package com.brarenor.learn.style.ui.playgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.brarenor.learn.style.ui.activity.PlayGamePagerAdapter;

import com.brarenor.base.storage.FileStorage;
import com.brarenor.learn.style.widget.ChooseItemView;
import com.brarenor.offline.R;
import com.brarenor.stub.backend.BackendServer;
import com.brarenor.testing.BackendStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * A play-game run answered to its end: the right choice, a sentence read aloud (scored by the
 * speech evaluation stand-in, its recording uploaded) and a spoken answer (recorded and uploaded);
 * the end reports the answers and their average, which the stand-in records, and the end page
 * shows the score.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGameActivityTest {
    private BackendServer server;
    private PlayGameActivity game;

    @Before
    public void setUp() {
        server = BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // Every sound (pages, prompts, cues) plays for a tenth of a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void aRunAnsweredToItsEndIsReported() throws IOException {
        // The pages' cues are raw sounds, opened through file descriptors, which Robolectric closes
        // by reflection into java.io (the test JVM opens java.io: see surefire's argLine).
        // The child reads the sentence clearly.
        loudWav(new File(FileStorage.instance.getEvaluatorWavPath("It is a ball.")));
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayGameActivity.Companion.start(caller, 7001L);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        game = Robolectric.buildActivity(PlayGameActivity.class, intent).setup().get();

        // The choice page: once the sentence and the options have played, the right option is tapped.
        run(() -> option(game, "ball") != null && option(game, "ball").getVisibility() == View.VISIBLE, 200);
        run(() -> {
            option(game, "ball").findViewById(R.id.btnAction).performClick();
            return ((TextView) game.findViewById(R.id.tvPageNumber)).getText().toString().startsWith("2/");
        }, 200);

        // The read-aloud page scores the recording and uploads it; the spoken-answer page plays its
        // question and records, until the child taps the record button again; that recording is
        // uploaded and the last page sends the end.
        run(() -> page(2) != null && page(2).findViewById(R.id.imavRecordingVoice).getVisibility() == View.VISIBLE, 600);
        page(2).findViewById(R.id.vRecordVoiceBg).performClick();
        run(() -> !ended().isEmpty(), 600);
        JsonObject end = ended().get(0);
        JsonArray answers = end.getAsJsonArray("list");
        assertEquals(3, answers.size());
        assertEquals(11, answers.get(0).getAsJsonObject().get("itemId").getAsInt());
        assertEquals(100, answers.get(0).getAsJsonObject().get("score").getAsInt());
        assertEquals(100, answers.get(1).getAsJsonObject().get("score").getAsInt());
        assertTrue(server.state().uploads.containsKey(answers.get(1).getAsJsonObject().get("audio").getAsString()));
        assertEquals(60, answers.get(2).getAsJsonObject().get("score").getAsInt());
        assertTrue(server.state().uploads.containsKey(answers.get(2).getAsJsonObject().get("audio").getAsString()));
        assertEquals((100 + 100 + 60) / 3, end.get("score").getAsInt());

        run(() -> game.findViewById(R.id.tvScore) != null && ((TextView) game.findViewById(R.id.tvScore)).getText().length() > 0, 50);
        assertEquals(String.valueOf((100 + 100 + 60) / 3), ((TextView) game.findViewById(R.id.tvScore)).getText().toString());
    }

    @Test
    public void aGameWithANullPageListShowsTheError() {
        server.state().first("homework", h -> h.get("courseId").getAsLong() == 7001
                && "PLAY_GAME".equals(h.get("subCategory").getAsString()))
                .getAsJsonObject("detail").add("list", JsonNull.INSTANCE);
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlayGameActivity.Companion.start(caller, 7001L);
        game = Robolectric.buildActivity(PlayGameActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        run(() -> "玩游戏数据为空".equals(ShadowToast.getTextOfLatestToast()), 50);
    }

    private List<JsonObject> ended() {
        return server.state().all("homeworkResults", r -> r.get("courseId").getAsLong() == 7001
                && "PLAY_GAME".equals(r.get("subCategory").getAsString()));
    }

    /** The view of the game's page at position, once the pager has made it. */
    private View page(int position) {
        PlayGamePagerAdapter pages = (PlayGamePagerAdapter) ((ViewPager) game.findViewById(R.id.viewPager)).getAdapter();
        WeakReference<Fragment> page = pages.getFragments().get(position);
        return page == null || page.get() == null ? null : page.get().getView();
    }

    private static ChooseItemView option(PlayGameActivity game, String text) {
        LinearLayout options = game.findViewById(R.id.llChooseItem);
        if (options == null) {
            return null;
        }
        for (int i = 0; i < options.getChildCount(); i++) {
            ChooseItemView option = (ChooseItemView) options.getChildAt(i);
            if (text.contentEquals(((TextView) option.findViewById(R.id.btnAction)).getText())) {
                return option;
            }
        }
        return null;
    }

    /**
     * Lets the screen's time go on in steps of 100 ms, drawing a frame each step (the page's view
     * animations run as frames are drawn) with the stand-in's answers arriving between, until done holds.
     */
    private void run(BooleanSupplier done, int steps) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View screen = game.getWindow().getDecorView();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            screen.draw(canvas);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("the game did not get there", done.getAsBoolean());
    }

    /** One second of a loud 440 Hz tone, 16 kHz 16-bit mono. */
    private static void loudWav(File file) throws IOException {
        int rate = 16000;
        ByteBuffer data = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        data.put("RIFF".getBytes()).putInt(36 + rate * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            data.putShort((short) (0.3 * 32767 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.array());
        }
    }
}
