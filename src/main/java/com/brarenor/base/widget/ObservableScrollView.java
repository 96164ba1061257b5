/*
 * ScrollView that reports every scroll change to one optional listener, passing itself with the
 * new and old horizontal and vertical offsets.
 */
package com.brarenor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 支持 {@link ScrollListener} 的 {@link ScrollView}
 */
public final class ObservableScrollView extends ScrollView {
    /**
     * Null until set; setting null stops the callbacks, and each setter call replaces the earlier
     * listener.
     */
    private ScrollListener listener;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
    }

    private void parseAttributes(AttributeSet attrs) {

    }

    public final ScrollListener getObservableScrollViewListener() {
        return listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (listener != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt the
            // previous ones.
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }

    }

    public final void setObservableScrollViewListener(ScrollListener listener) {
        this.listener = listener;
    }
}
