package com.brarenor.base.helper;

import android.view.View;

public final class ViewClickKt {

    /**
     * Clicks go through debounceClicks, so they share its 500 ms window.
     */
    public static final c.a.b.b_2 onViewClick(View view, d.d.a.a_2<d.m> click) {
        d.d.b.j.b(view, "view");
        d.d.b.j.b(click, "click");
        return DebouncedClickKt.debounceClicks(view, click);
    }
}
