/*
 * Wraps one scrollable child inside a ViewPager2 and decides, per gesture, whether the pager may
 * intercept touches. Each intercept call finds the nearest ViewPager2 ancestor; if the child can
 * scroll on its axis, a down event records the start point and blocks the parent. Moves past the
 * touch slop keep blocking only while the gesture runs along the pager axis and the child can
 * scroll that way. The host only changes the parent's permission and returns FrameLayout's own
 * intercept result.
 */
package com.brarenor.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2

class NestedScrollableHost(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private var touchSlop = 0
    private var initialX = 0f
    private var initialY = 0f

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private fun canScroll(orientation: Int, delta: Float): Boolean {
        // Content scrolls opposite the finger: a delta of -30 gives direction 1, asking whether
        // the child can scroll further toward its end.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private fun getChild(): View? {
        return if (childCount > 0) {
            this.getChildAt(0)
        } else {
            null
        }
    }

    /**
     * Reaching a parent that is not a View yields null, and then no touch handling happens.
     */
    private fun getParentViewPager(): ViewPager2? {
        var v: View?
        var parent = getParent()
        do {
            if (parent == null || parent !is View) {
                return null
            }
            v = parent
            parent = parent.getParent()
        } while (!(v is ViewPager2))
        return v
    }

    private fun handleInterceptTouchEvent(ev: MotionEvent) {
        val orientation = getParentViewPager()?.getOrientation() ?: return
        if (canScroll(orientation, -1f) || canScroll(orientation, 1f)) {
            if (ev.action == 0) {
                initialX = ev.x
                initialY = ev.y
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == 2) {
                val dx = ev.x - this.initialX
                val dy = ev.y - this.initialY
                val isVpHorizontal = orientation == 0

                // Movement along the pager axis is halved: with a horizontal pager, dx 20 and dy
                // 12 give 10 and 12, so the move counts as vertical.
                val scaledDx: Float = Math.abs(dx) * (if (isVpHorizontal) 0.5f else 1.0f)
                val scaledDy: Float = Math.abs(dy) * (if (isVpHorizontal) 1.0f else 0.5f)
                if (scaledDx > this.touchSlop || scaledDy > touchSlop) {
                    // True when the dominant direction crosses the pager axis; the pager is then
                    // left free to intercept.
                    if (isVpHorizontal == scaledDy > scaledDx) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (canScroll(orientation, if (isVpHorizontal) dx else dy)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }
}
