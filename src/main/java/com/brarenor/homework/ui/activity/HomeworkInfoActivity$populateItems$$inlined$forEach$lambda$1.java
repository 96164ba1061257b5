/*
 * Delayed entrance action for one step item. When it runs, it slides the item's background view in
 * and tells the item to show its background. populateItems creates one of these for each step item
 * it animates and runs them on a 250 ms stagger, so the items appear one after another.
 */
package com.brarenor.homework.ui.activity;

import android.view.animation.Animation;

import com.brarenor.homework.widget.HomeworkInfoItemLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Slides a homework step item in and shows its background when the animation starts.
 */
final class HomeworkInfoActivity$populateItems$$inlined$forEach$lambda$1 extends Lambda implements Function0 {
    final HomeworkInfoItemLayout layout;
    final HomeworkInfoActivity activity;
    final String title;
    final Ref.IntRef delayIndex;

    HomeworkInfoActivity$populateItems$$inlined$forEach$lambda$1(HomeworkInfoItemLayout layout, HomeworkInfoActivity activity, String title,
            Ref.IntRef delayIndex) {
        super(0);
        this.layout = layout;
        this.activity = activity;
        this.title = title;
        this.delayIndex = delayIndex;
    }

    @Override
    public Object invoke() {
        showItem();
        return Unit.INSTANCE;
    }

    public final void showItem() {
        // slideInView makes the view visible and starts a 500 ms slide. showBackground is called
        // from onAnimationStart, not onAnimationEnd, so the background is already shown while the
        // view moves in.
        HomeworkInfoActivity.access$slideInView(activity, layout.getBackgroundView(), (Animation.AnimationListener) new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {
                layout.showBackground();
            }
        });
    }
}
