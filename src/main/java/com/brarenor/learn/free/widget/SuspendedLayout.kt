/*
 * A vertical LinearLayout that lets its first child scroll out of view while a nested scrolling
 * child inside it scrolls, like a collapsing header. onMeasure enlarges the layout by the first
 * child's height, and scrollTo keeps the offset inside that range. A positive dy is taken in
 * onNestedPreScroll before the inner child scrolls, so the header hides first. A negative dy that
 * the child leaves unconsumed comes back through onNestedScroll and reveals the header again.
 * Overloads without a type argument forward to the typed ones with TYPE_TOUCH, and
 * NestedScrollingParentHelper tracks the accepted axes.
 */
package com.brarenor.learn.free.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat

class SuspendedLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), NestedScrollingParent3 {
    /**
     * The first child's measured height, set in onMeasure; it is the largest offset scrollTo
     * allows, and it stays 0 when there are no children.
     */
    private var childHeight = 0
    private val parentHelper = NestedScrollingParentHelper(this)

    override fun getNestedScrollAxes(): Int = parentHelper.nestedScrollAxes

    /**
     * Uses only negative leftovers: when the inner child has reached its top and still gets a
     * downward scroll, this layout scrolls back toward 0 to reveal the first child. Positive
     * leftovers are ignored because onNestedPreScroll already took them.
     */
    private fun handleNestedPreScroll(dyUnconsumed: Int, type: Int, consumed: IntArray?) {
        if (dyUnconsumed < 0) {
            scrollByConsumed(dyUnconsumed, consumed)
        }
    }

    private fun scrollByConsumed(dyUnconsumed: Int, consumed: IntArray?) {
        val lastScrollY = scrollY
        scrollBy(0, dyUnconsumed)
        // Measured after scrollBy because scrollTo may clamp the move; scrollY 50 with
        // dyUnconsumed -80 ends at 0 and adds -50. Adding rather than assigning keeps what was
        // already recorded in the array, as NestedScrollingParent3 expects.
        val scrollYChange = scrollY - lastScrollY
        if (consumed != null)
            consumed[1] += scrollYChange
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        handleNestedPreScroll(dyUnconsumed, type, consumed)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        handleNestedPreScroll(dyUnconsumed, type, null)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {
        handleNestedPreScroll(dyUnconsumed, ViewCompat.TYPE_TOUCH, null)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Accepts any scroll that includes the vertical axis, for touch and non-touch types alike.
        return axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return onStartNestedScroll(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        onNestedScrollAccepted(child, target, axes, ViewCompat.TYPE_TOUCH)
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        parentHelper.onStopNestedScroll(target, type)
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Positive dy is consumed here before the child scrolls, so the first child hides before
        // the inner content moves.
        if (dy > 0) {
            scrollAndRecord(dy, consumed)
        }
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH)
    }

    private fun scrollAndRecord(dyUnconsumed: Int, consumed: IntArray) {
        val lastScrollY = scrollY
        scrollBy(0, dyUnconsumed)
        // Records only the distance actually moved; with scrollY 150, childHeight 200 and dy 80,
        // scrollY becomes 200 and consumed[1] is 50, which leaves 30 for the child.
        consumed[1] = scrollY - lastScrollY
    }

    // Keeps the scroll offset between 0 and the height of the first child
    override fun scrollTo(x: Int, y: Int) {
        var scrollY = y
        if (scrollY < 0) scrollY = 0

        if (scrollY > childHeight) scrollY = childHeight

        super.scrollTo(x, scrollY)

    }

    // Grows the layout by the first child's height so that child can scroll out of view
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (childCount > 0) {
            val child: View = getChildAt(0)
            // The first child is measured with no height used yet, so its height is known before
            // the parent spec is enlarged.
            measureChildWithMargins(child, widthMeasureSpec, 0, 0, 0)
            this.childHeight = child.measuredHeight

            // Example: an 800 px parent spec with a 200 px first child measures this layout
            // EXACTLY 1000 px, so after scrolling 200 px the visible 800 px holds the remaining
            // children.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec) + childHeight, View.MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
