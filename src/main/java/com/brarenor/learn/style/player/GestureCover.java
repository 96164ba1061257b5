/*
 * Turns a horizontal swipe over the player into a seek request. onDown clears the gesture's state,
 * and the first onScroll step fixes whether the gesture is horizontal. Later steps add up the
 * horizontal travel in swipedX, and onEndGesture scales that travel by the view's width against
 * the duration before asking for the seek through requestSeek.
 */
package com.brarenor.learn.style.player;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.EventKey;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;

/**
 * Gesture layer over the video: a horizontal swipe moves playback, one screen width standing for
 * the whole video; the seek is asked for when the finger lifts.
 */
public class GestureCover extends BaseCover implements OnTouchGestureListener {

    /**
     * Per-gesture state: onDown clears it, onScroll fills it and onEndGesture reads it.
     */
    private float swipedX;
    private boolean horizontal;
    private boolean decided;

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return new View(context);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
        swipedX = 0f;
        horizontal = false;
        decided = false;
    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent lastEvent, float distanceX, float distanceY) {
        // The first move decides the direction of the whole gesture.
        if (!decided) {
            // A tie counts as vertical, and a vertical gesture adds nothing to swipedX.
            horizontal = Math.abs(distanceX) > Math.abs(distanceY);
            decided = true;
        }
        if (horizontal) {
            swipedX -= distanceX;
        }
    }

    @Override
    public void onEndGesture() {
        PlayerStateGetter state = getPlayerStateGetter();
        int width = getView().getWidth();
        // Without a player, a laid-out view or a known duration, the gesture asks for no seek.
        // This also keeps a zero width out of the division below.
        if (!horizontal || state == null || width <= 0 || state.getDuration() <= 0) {
            return;
        }
        // For a width of 1080, a duration of 600000 ms and a swipedX of 540 at position 100000,
        // the target is 100000 + 300000 = 400000. The cast drops any fraction.
        int target = state.getCurrentPosition() + (int) (swipedX / width * state.getDuration());
        Bundle bundle = BundlePool.obtain();
        // Clamping sends a swipe past either end to 0 or to the duration.
        bundle.putInt(EventKey.INT_DATA, Math.max(0, Math.min(target, state.getDuration())));
        requestSeek(bundle);
        // Clearing the flag means a further end without a new horizontal gesture asks for no
        // second seek.
        horizontal = false;
    }
}
