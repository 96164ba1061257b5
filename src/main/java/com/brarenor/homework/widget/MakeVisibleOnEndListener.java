/*
 * Callback that sets its captured view to VISIBLE when a() runs; playShowAnimation registers it on
 * the show animation it starts.
 */
package com.brarenor.homework.widget;

import android.view.View;

final class MakeVisibleOnEndListener implements com.b.a.a.b_2.a_2 {
    final View view;

    @Override
    public final void a() {
        this.view.setVisibility(View.VISIBLE);
    }

    MakeVisibleOnEndListener(View view) {
        this.view = view;
    }
}
