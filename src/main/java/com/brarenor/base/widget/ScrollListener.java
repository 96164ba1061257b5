package com.brarenor.base.widget;

/**
 * Reports both the new and the previous scroll offsets of the view.
 */
public interface ScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
