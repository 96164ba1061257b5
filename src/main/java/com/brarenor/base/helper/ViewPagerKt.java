/*
 * Sets a ViewPager's scroll duration by attaching a DurationScroller built from the pager's
 * context and given that duration.
 */
package com.brarenor.base.helper;

import androidx.viewpager.widget.ViewPager;

import com.brarenor.base.scroll.DurationScroller;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerKt {
    public static final void setScrollDuration(ViewPager receiver$0, int scrollerDuration) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        DurationScroller durationScroller = new DurationScroller(receiver$0.getContext());
        durationScroller.setDuration(scrollerDuration);
        durationScroller.attachToPager(receiver$0);
    }

    /**
     * When bit 0 of n is set, the duration becomes 1000; the object argument is ignored.
     */
    public static void setScrollDuration(ViewPager viewPager, int scrollerDuration, int n, Object object) {
        if ((n & (1 << 0)) != 0) {
            scrollerDuration = 1000;
        }
        setScrollDuration(viewPager, scrollerDuration);
    }
}
