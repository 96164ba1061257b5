/*
 * Scroller that replaces any requested duration with its own, which is 2000 ms unless setDuration
 * changes it. attachToPager swaps it into a ViewPager through reflection on the private mScroller
 * field, so page changes scroll over that fixed duration.
 */
package com.brarenor.base.scroll;

import android.content.Context;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class DurationScroller extends Scroller {
    private int duration = 2000;

    public DurationScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 通过反射替换ViewPager的mScroller，以使用固定的滑动时长
     */
    public void attachToPager(ViewPager vp) {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(vp, this);
        } catch (Exception e) {
            // Any failure is only printed, and the pager keeps its own scroller.
            e.printStackTrace();
        }
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX,
                            int startY,
                            int dx, int dy, int duration) {
        // The passed duration is ignored in favour of the field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
