package com.brarenor.base.helper;

import android.view.View;

import java.util.concurrent.TimeUnit;

public final class DebouncedClickKt {

    /**
     * Uses a fixed 500 ms window. Changing it affects onViewClick as well.
     */
    public static final c.a.b.b_2 debounceClicks(View receiver$0, final d.d.a.a_2<d.m> click) {
        d.d.b.j.b(receiver$0, "receiver$0");
        d.d.b.j.b(click, "click");
        c.a.b.b_2 disposable = com.b.a.b.a_2.a(receiver$0).b(500L, TimeUnit.MILLISECONDS)
                .a((c.a.d.d_2) new c.a.d.d_2<Object>() {
                    @Override
                    public final void accept(Object it) {
                        click.a();
                    }
                });
        if (disposable == null) {
            d.d.b.j.a();
        }
        return disposable;
    }
}
