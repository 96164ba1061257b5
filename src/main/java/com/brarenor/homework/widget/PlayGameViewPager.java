/*
 * Filters touches on a ViewPager by a direction setting: ALL passes every event, NONE blocks every
 * event, and LEFT or RIGHT block drags going one way. Both the intercept and the touch handlers
 * ask allowTouch first, and a blocked event returns false without reaching ViewPager. Both
 * constructors start with ALL.
 */
package com.brarenor.homework.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public final class PlayGameViewPager extends ViewPager {

    public PlayGameViewPager(Context context) {
        super(context);
        this.direction = ScrollDirection.ALL;
    }

    public PlayGameViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.direction = ScrollDirection.ALL;
    }

    private ScrollDirection direction;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return ev == null ? super.onInterceptTouchEvent(ev) : allowTouch(ev) ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return ev == null ? super.onTouchEvent(ev) : allowTouch(ev) ? super.onTouchEvent(ev) : false;
	}

	/**
	 * Holds the x of the last ACTION_DOWN, so each move is measured from the press point rather
	 * than from the previous move.
	 */
	private float lastX;
	private boolean allowTouch(MotionEvent event) {
        if (this.direction == ScrollDirection.ALL) {
            return true;
        }
        if (this.direction == ScrollDirection.NONE) {
            return false;
        }
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			//first touch event
			lastX = event.getX();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float deltaX = event.getX() - lastX;
			// E.g. a press at x 100 that moves to 140 gives deltaX 40, which RIGHT blocks. Other
			// actions, such as ACTION_UP, always pass.
			if (deltaX > 0 && this.direction == ScrollDirection.RIGHT) {
				return false;
			}
			if (deltaX < 0 && this.direction == ScrollDirection.LEFT) {
				return false;
			}
		}
		return true;
	}

    public final ScrollDirection getDirection() {
        return direction;
    }

    public final void setDirection(ScrollDirection scrollDirection) {
        direction = scrollDirection;
    }

    /**
     * Single shared instance of an empty holder class whose constructor is private.
     */
    public static final Companion Companion = new Companion();

	public static final class Companion {
		private Companion() {
		}
	}
}
