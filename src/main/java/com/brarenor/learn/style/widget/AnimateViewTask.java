/*
 * Zero-argument callback that, when invoked, runs the scale-in animation on one view of a
 * ReadPictureBookControlLayout. showScoreStars uses it to reveal score stars one at a time after a
 * delay.
 */
package com.brarenor.learn.style.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AnimateViewTask extends Lambda implements Function0 {

    final View view;
    final ReadPictureBookControlLayout layout;



    AnimateViewTask(View view, ReadPictureBookControlLayout layout) {
        super(0);
        this.view = view;
        this.layout = layout;
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
        ReadPictureBookControlLayout.animateView(layout, view);
    }
}
