package com.brarenor.learn.style.ui.video;

import androidx.fragment.app.d_2;

import d.d.a.b_2;
import d.d.b.j;
import d.d.b.k;
import d.m;

/**
 * A single shared instance that forwards to the activity's back-press handling.
 */
final class BackPressAction extends k implements b_2 {

    public static final BackPressAction INSTANCE = new BackPressAction();

    BackPressAction() {
        super(1);
    }

    @Override
    public Object a(Object o) {
        invoke((d_2) o);
        // m.a is returned as the result of this no-value callback.
        return m.a;
    }

    public final void invoke(d_2 activity) {
        j.b(activity, "it");
        activity.onBackPressed();
    }
}
