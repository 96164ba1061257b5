/*
 * Deferred action that plays the layout's show animation on one view; showStars schedules one per
 * star at growing delays, and invoke returns Unit because the class implements Function0.
 */
package com.brarenor.homework.widget;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowViewAnimationAction extends Lambda implements Function0 {
    final View view;
    final SubjectControlLayout layout;

    @Override
    public Object invoke() {
        this.handleClick();
        return Unit.INSTANCE;
    }

    public final void handleClick() {
        SubjectControlLayout.animateView(this.layout, this.view);
    }

    ShowViewAnimationAction(View view, SubjectControlLayout layout) {
        super(0);
        this.view = view;
        this.layout = layout;
    }
}
