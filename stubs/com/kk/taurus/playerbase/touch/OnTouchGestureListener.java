// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// a receiver that implements this gets the touch gestures on the video view.
package com.kk.taurus.playerbase.touch;

import android.view.MotionEvent;

public interface OnTouchGestureListener {
    void onSingleTapUp(MotionEvent event);
    void onDoubleTap(MotionEvent event);
    void onDown(MotionEvent event);
    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    void onEndGesture();
}
