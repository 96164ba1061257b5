// Stand-in for UltraViewPager (com.alibaba.android:ultraviewpager, not served by the registry):
// UltraViewPagerIndicator, a row (or column) of dots, the current page's in the focus color.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

public class UltraViewPagerIndicator extends View implements IUltraIndicatorBuilder {

    interface UltraViewPagerIndicatorListener {
        void build();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int radius;
    private int indicatorPadding;
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    private int marginLeft, marginTop, marginRight, marginBottom;
    private int count;
    private int current;
    private UltraViewPagerIndicatorListener listener;

    public UltraViewPagerIndicator(Context context) {
        super(context);
        radius = (int) (context.getResources().getDisplayMetrics().density * 3);
    }

    void setIndicatorBuildListener(UltraViewPagerIndicatorListener listener) {
        this.listener = listener;
    }

    /**
     * The library takes pages from the pager it is attached to and moves the focus dot while pages
     * scroll, but this stub redraws only when a count and index are passed here.
     */
    void setPages(int count, int current) {
        this.count = count;
        this.current = current;
        requestLayout();
        invalidate();
    }

    int getIndicatorGravity() { return gravity; }
    int getMarginLeft() { return marginLeft; }
    int getMarginTop() { return marginTop; }
    int getMarginRight() { return marginRight; }
    int getMarginBottom() { return marginBottom; }

    @Override public IUltraIndicatorBuilder setFocusColor(int focusColor) { this.focusColor = focusColor; return this; }
    @Override public IUltraIndicatorBuilder setNormalColor(int normalColor) { this.normalColor = normalColor; return this; }
    @Override public IUltraIndicatorBuilder setRadius(int radius) { this.radius = radius; return this; }
    @Override public IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding) { this.indicatorPadding = indicatorPadding; return this; }
    @Override public IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation) { this.orientation = orientation; return this; }
    @Override public IUltraIndicatorBuilder setGravity(int gravity) { this.gravity = gravity; return this; }

    @Override
    public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    @Override
    public void build() {
        if (listener != null) listener.build();
    }

    private int gap() {
        return indicatorPadding > 0 ? indicatorPadding : radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int along = count <= 0 ? 0 : count * radius * 2 + (count - 1) * gap();
        int across = radius * 2;
        boolean horizontal = orientation == UltraViewPager.Orientation.HORIZONTAL;
        setMeasuredDimension(horizontal ? along : across, horizontal ? across : along);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean horizontal = orientation == UltraViewPager.Orientation.HORIZONTAL;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            float offset = radius + i * (radius * 2 + gap());
            canvas.drawCircle(horizontal ? offset : radius, horizontal ? radius : offset, radius, paint);
        }
    }
}
