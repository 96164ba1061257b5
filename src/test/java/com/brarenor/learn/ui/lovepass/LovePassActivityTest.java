/*
 * Launches LovePassActivity through its companion launch method from a bare FragmentActivity, then
 * builds it from the captured intent. run advances the main looper and draws the whole window
 * frame by frame until a condition holds or the step limit runs out. The test waits for progress
 * 1/3 and checks the loading view gone. It then waits for the "ball" option to show and clicks it
 * until progress reads 2/3. The lovePass field is shared with option, which searches the choice
 * row by button text.
 */
package com.brarenor.learn.ui.lovepass;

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

import androidx.fragment.app.FragmentActivity;

import com.brarenor.offline.R;
import com.brarenor.testing.BackendStandIn;
import com.orhanobut.hawk.Hawk;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The love pass, opened as the homework detail opens it, plays the stand-in's love-pass pages:
 * the opening page gives way to the first page, and a right choice moves it on to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class LovePassActivityTest {
    private LovePassActivity lovePass;

    @Before
    public void setUp() {
        BackendStandIn.start();
        BackendStandIn.signIn();
        Hawk.put("loginState", true);
        // Every media source reports 100 ms, so sounds finish after a single step of run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @Test
    public void playsTheLovePassPages() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch only starts the activity from the caller, so the intent is captured and built on
        // the next lines.
        LovePassActivity.Companion.launch(caller, 7001L, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        lovePass = Robolectric.buildActivity(LovePassActivity.class, intent).setup().get();
        TextView progress = lovePass.findViewById(R.id.progressText);

        // Up to 100 steps, 10 s of simulated time, for the opening page to give way to the first
        // page.
        run(() -> "1/3".contentEquals(progress.getText()), 100);
        assertEquals(View.GONE, lovePass.findViewById(R.id.loadingView).getVisibility());
        // Waits up to 20 s of simulated time for the option to exist and be visible.
        run(() -> option("ball") != null && option("ball").getVisibility() == View.VISIBLE, 200);
        // The click is repeated on each step until the progress moves, so a click that lands
        // before it takes effect is retried.
        run(() -> {
            option("ball").findViewById(R.id.btnAction).performClick();
            return "2/3".contentEquals(progress.getText());
        }, 100);
    }

    private View option(String text) {
        LinearLayout options = lovePass.findViewById(R.id.llChooseItem);
        // The choice row may not be inflated yet, in which case nothing is found.
        if (options == null) {
            return null;
        }
        for (int i = 0; i < options.getChildCount(); i++) {
            View option = options.getChildAt(i);
            // contentEquals compares the button's CharSequence text without converting it to a
            // String.
            if (text.contentEquals(((TextView) option.findViewById(R.id.btnAction)).getText())) {
                return option;
            }
        }
        return null;
    }

    /** Lets time go on in steps of 100 ms, drawing a frame each step (view animations run as frames are drawn). */
    private void run(BooleanSupplier done, int steps) {
        // One offscreen 1080x1920 bitmap is reused as the canvas for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // The condition is checked before each step, so the loop stops as soon as it holds.
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View screen = lovePass.getWindow().getDecorView();
            // Exact measure specs give the decor view a full 1080x1920 frame on each step.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            screen.draw(canvas);
            try {
                // A short wall-time pause lets work on other threads progress between frames.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with a message if the condition still does not hold after the last step.
        assertTrue("the love pass did not get there", done.getAsBoolean());
    }
}
