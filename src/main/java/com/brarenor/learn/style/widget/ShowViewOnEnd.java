package com.brarenor.learn.style.widget;

import android.view.View;

/**
 * Callback whose onStop() sets the given view to VISIBLE.
 */
final class ShowViewOnEnd implements com.github.florent37.viewanimator.AnimationListener.Stop {

    final View view;

    @Override
    public final void onStop() {
        view.setVisibility(View.VISIBLE);
    }

    ShowViewOnEnd(View view) {
        this.view = view;
    }
}
