// Stand-in for UltraViewPager (com.alibaba.android:ultraviewpager, not served by the registry):
// UltraViewPager, a RelativeLayout holding a ViewPager with infinite loop, auto scroll, height
// measured from its pages, and a dot indicator.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL(0), VERTICAL(1);

        final int id;

        ScrollMode(int id) {
            this.id = id;
        }
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UltraViewPagerAdapter pagerAdapter;
    private UltraViewPagerIndicator indicator;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private boolean autoMeasureHeight;
    private boolean touching;

    private final Runnable autoScrollTask = new Runnable() {
        @Override public void run() {
            if (autoScrollInterval <= 0) return;
            if (!touching) scrollNextPage();
            handler.postDelayed(this, autoScrollInterval);
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored in this stub, so loop, auto scroll and scroll mode stay off or
     * default until set in code, unlike UltraViewPager, which reads them from the layout's styled
     * attributes.
     */
    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        // the stand-in pager scrolls horizontally only
        this.scrollMode = scrollMode;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (adapter == null) {
            pagerAdapter = null;
            viewPager.setAdapter(null);
            return;
        }
        pagerAdapter = new UltraViewPagerAdapter(adapter);
        pagerAdapter.setEnableLoop(infiniteLoop);
        viewPager.setAdapter(pagerAdapter);
        moveToLoopStart();
        updateIndicator();
    }

    public PagerAdapter getAdapter() {
        return pagerAdapter != null ? pagerAdapter.getAdapter() : null;
    }

    public void setInfiniteLoop(boolean enableLoop) {
        infiniteLoop = enableLoop;
        if (pagerAdapter != null) {
            pagerAdapter.setEnableLoop(enableLoop);
            moveToLoopStart();
            updateIndicator();
        }
    }

    private void moveToLoopStart() {
        if (pagerAdapter != null && pagerAdapter.isEnableLoop()) {
            int real = pagerAdapter.getRealCount();
            viewPager.setCurrentItem(real * (UltraViewPagerAdapter.INFINITE_RATIO / 2), false);
        }
    }

    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        handler.removeCallbacks(autoScrollTask);
        if (intervalInMillis > 0 && isAttachedToWindow()) handler.postDelayed(autoScrollTask, intervalInMillis);
    }

    public void disableAutoScroll() {
        setAutoScroll(0);
    }

    public void setAutoMeasureHeight(boolean status) {
        autoMeasureHeight = status;
        requestLayout();
    }

    public boolean scrollNextPage() {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) return false;
        int next = viewPager.getCurrentItem() + 1;
        if (next >= pagerAdapter.getCount()) {
            if (!pagerAdapter.isEnableLoop()) next = 0;
            else {
                moveToLoopStart();
                return true;
            }
        }
        viewPager.setCurrentItem(next, true);
        return true;
    }

    public boolean scrollLastPage() {
        if (pagerAdapter == null || pagerAdapter.getCount() == 0) return false;
        int prev = viewPager.getCurrentItem() - 1;
        if (prev < 0) return false;
        viewPager.setCurrentItem(prev, true);
        return true;
    }

    public int getCurrentItem() {
        int item = viewPager.getCurrentItem();
        return pagerAdapter != null && pagerAdapter.getRealCount() > 0 ? item % pagerAdapter.getRealCount() : item;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (pagerAdapter != null && pagerAdapter.isEnableLoop()) {
            int real = pagerAdapter.getRealCount();
            int base = viewPager.getCurrentItem() - viewPager.getCurrentItem() % real;
            viewPager.setCurrentItem(base + item, smoothScroll);
        } else {
            viewPager.setCurrentItem(item, smoothScroll);
        }
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void refresh() {
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
        updateIndicator();
    }

    // ------------------------------------------------------------------ indicator

    public IUltraIndicatorBuilder initIndicator() {
        disableIndicator();
        indicator = new UltraViewPagerIndicator(getContext());
        indicator.setIndicatorBuildListener(this::showIndicator);
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator != null ? indicator : initIndicator();
    }

    public void disableIndicator() {
        if (indicator != null) {
            removeView(indicator);
            indicator = null;
        }
    }

    private void showIndicator() {
        if (indicator == null) return;
        removeView(indicator);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int g = indicator.getIndicatorGravity();
        int horizontal = g & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = g & android.view.Gravity.VERTICAL_GRAVITY_MASK;
        if (horizontal == android.view.Gravity.LEFT) lp.addRule(ALIGN_PARENT_LEFT);
        else if (horizontal == android.view.Gravity.RIGHT) lp.addRule(ALIGN_PARENT_RIGHT);
        else lp.addRule(CENTER_HORIZONTAL);
        if (vertical == android.view.Gravity.TOP) lp.addRule(ALIGN_PARENT_TOP);
        else if (vertical == android.view.Gravity.CENTER_VERTICAL) lp.addRule(CENTER_VERTICAL);
        else lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.setMargins(indicator.getMarginLeft(), indicator.getMarginTop(),
                indicator.getMarginRight(), indicator.getMarginBottom());
        addView(indicator, lp);
        updateIndicator();
    }

    private void updateIndicator() {
        if (indicator == null) return;
        int real = pagerAdapter != null ? pagerAdapter.getRealCount() : 0;
        indicator.setPages(real, real > 0 ? viewPager.getCurrentItem() % real : 0);
    }

    // ------------------------------------------------------------------ touch, attach, measure

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) touching = true;
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) touching = false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoScroll(autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (autoMeasureHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
            int height = 0;
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                View child = viewPager.getChildAt(i);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                        height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
