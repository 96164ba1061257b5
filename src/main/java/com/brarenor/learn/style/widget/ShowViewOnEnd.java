package com.brarenor.learn.style.widget;

import android.view.View;

/**
 * Callback whose a() sets the given view to VISIBLE.
 */
final class ShowViewOnEnd implements com.github.a.a.b_2.a_2 {

    final View view;

    @Override
    public final void a() {
        view.setVisibility(View.VISIBLE);
    }

    ShowViewOnEnd(View view) {
        this.view = view;
    }
}
