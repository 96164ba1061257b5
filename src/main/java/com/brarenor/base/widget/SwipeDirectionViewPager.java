/*
 * ViewPager that can restrict swiping by the direction the finger moves. Both touch entry points
 * ask shouldIntercept first and pass the event on to ViewPager only when it allows it. The check
 * compares each move with the x position saved at the last press.
 */
package com.brarenor.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 允许设置滑动方向的 ViewPager
 */
public final class SwipeDirectionViewPager extends ViewPager {
    public SwipeDirectionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化参数
        direction = BorderSide.ALL;
    }

    /**
     * ALL allows every swipe and NONE blocks all touch handling; RIGHT blocks rightward finger
     * drags and LEFT blocks leftward ones; null matches no case and so behaves like ALL.
     */
    private BorderSide direction = BorderSide.ALL;

    public final BorderSide getDirection() {
        return direction;
    }

    /**
     * 设置允许的滑动方向
     *
     * @param direction 方向选项
     */
    public final void setDirection(BorderSide direction) {
        this.direction = direction;
    }

    /**
     * 手指按下时的 X 轴位置
     */
    private float lastX;

    /**
     * 判断是否允许滑动
     */
    private boolean shouldIntercept(MotionEvent ev) {

        if (direction == BorderSide.ALL) {
            return true;
        }

        if (direction == BorderSide.NONE) {
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            return true;
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // dX is measured from the press, not from the previous move: a press at x = 100 and a
            // move to 140 give dX = 40, which RIGHT rejects.
            float dX = ev.getX() - lastX;
            if (dX > 0 && direction == BorderSide.RIGHT) {
                return false;
            } else if (dX < 0 && direction == BorderSide.LEFT) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.onInterceptTouchEvent(ev);
        }

        // When the check fails, && skips super, so ViewPager never sees that event at all.
        return shouldIntercept(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return super.onTouchEvent(ev);
        }
        return shouldIntercept(ev) && super.onTouchEvent(ev);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() { }
    }
}
