// Stand-in for ViewAnimator (com.github.florent37:viewanimator, not served by the registry):
// AnimationBuilder, the property animations of some views within one ViewAnimator step.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final ViewAnimator viewAnimator;
    private final View[] views;
    private final List<Animator> animatorList = new ArrayList<>();
    private boolean nextValueWillBeDp = false;
    private Interpolator singleInterpolator = null;

    public AnimationBuilder(ViewAnimator viewAnimator, View... views) {
        this.viewAnimator = viewAnimator;
        this.views = views;
    }

    public AnimationBuilder dp() {
        nextValueWillBeDp = true;
        return this;
    }

    protected float toDp(float px) {
        return px / views[0].getContext().getResources().getDisplayMetrics().density;
    }

    protected float toPx(float dp) {
        return dp * views[0].getContext().getResources().getDisplayMetrics().density;
    }

    protected float[] getValues(float... values) {
        if (!nextValueWillBeDp) return values;
        float[] pxValues = new float[values.length];
        for (int i = 0; i < values.length; ++i) pxValues[i] = toPx(values[i]);
        return pxValues;
    }

    public AnimationBuilder property(String propertyName, float... values) {
        for (View view : views) {
            animatorList.add(ObjectAnimator.ofFloat(view, propertyName, getValues(values)));
        }
        return this;
    }

    public AnimationBuilder translationY(float... y) { return property("translationY", y); }
    public AnimationBuilder translationX(float... x) { return property("translationX", x); }
    public AnimationBuilder alpha(float... alpha) { return property("alpha", alpha); }
    public AnimationBuilder scaleX(float... scaleX) { return property("scaleX", scaleX); }
    public AnimationBuilder scaleY(float... scaleY) { return property("scaleY", scaleY); }
    public AnimationBuilder rotation(float... rotation) { return property("rotation", rotation); }
    public AnimationBuilder rotationX(float... rotationX) { return property("rotationX", rotationX); }
    public AnimationBuilder rotationY(float... rotationY) { return property("rotationY", rotationY); }

    public AnimationBuilder scale(float... scale) {
        scaleX(scale);
        scaleY(scale);
        return this;
    }

    public AnimationBuilder andAnimate(View... views) {
        return viewAnimator.addAnimationBuilder(views);
    }

    public AnimationBuilder thenAnimate(View... views) {
        return viewAnimator.thenAnimate(views);
    }

    public AnimationBuilder duration(long duration) {
        viewAnimator.duration(duration);
        return this;
    }

    public AnimationBuilder startDelay(long startDelay) {
        viewAnimator.startDelay(startDelay);
        return this;
    }

    public AnimationBuilder repeatCount(int repeatCount) {
        viewAnimator.repeatCount(repeatCount);
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        viewAnimator.interpolator(interpolator);
        return this;
    }

    public AnimationBuilder singleInterpolator(Interpolator interpolator) {
        singleInterpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStart(AnimationListener.Start startListener) {
        viewAnimator.onStart(startListener);
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop stopListener) {
        viewAnimator.onStop(stopListener);
        return this;
    }

    public ViewAnimator start() {
        viewAnimator.start();
        return viewAnimator;
    }

    public View getView() {
        return views[0];
    }

    public View[] getViews() {
        return views;
    }

    protected List<Animator> createAnimators() {
        return animatorList;
    }

    Interpolator getSingleInterpolator() {
        return singleInterpolator;
    }
}
