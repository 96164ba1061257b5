/*
 * A ViewPager that replaces its private scroller with one of fixed duration and easing, and that
 * takes touch streams from its children sooner than its parent class does. The constructor puts a
 * FixScroller into ViewPager's mScroller field by reflection, and onInterceptTouchEvent then reads
 * that scroller to claim touches that land during a scroll, and it claims drags past the touch
 * slop.
 */
package com.brarenor.learn.style.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FixViewPager extends ViewPager {

    private FixScroller scroller;
    private float lastX;
    private float lastY;

    private static class FixScroller
            extends Scroller {

        /**
         * Defaults to 600 ms; the constructor sets it to 350.
         */
        private int duration = 600;

        FixScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Both overloads drop the duration they are given, so every scroll started through
            // either one takes this.duration.
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    private final int touchSlop = ViewConfiguration.get(getContext())
            .getScaledTouchSlop();

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            Field field = Class.forName("androidx.viewpager.widget.ViewPager")
                    .getDeclaredField("mScroller");
            scroller = new FixScroller(getContext(), new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
            scroller.setDuration(350);
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scroller != null && (!scroller.isFinished())) {
                    // 在滚动中，拦截Touch事件
                    return true;
                }
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                // Either axis is enough: with a slop of 8 px, a move 10 px down and 0 across from
                // the last down point already intercepts, since lastX and lastY change only on
                // ACTION_DOWN.
                if (Math.abs(x - lastX) > touchSlop ||
                        Math.abs(y - lastY) > touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
