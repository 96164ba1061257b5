/*
 * Draws a fixed-height header strip whose visible shape is the bottom of a large filled circle in
 * the main theme color. The height is 60dp converted to pixels once, lazily. onMeasure takes the
 * width from the parent and forces that height, and onDraw sizes the circle from the current width
 * and height.
 */
package com.brarenor.offline.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.core.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.View;

import com.brarenor.offline.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class IndexHeaderView extends View {
    public static final IndexHeaderViewCompanion Companion = new IndexHeaderViewCompanion(null);

    private final int baseHeight = 60;
    /**
     * Filled by HeightPxProvider on the first getH_PX call and cached after that.
     */
    private final Lazy h_PX$delegate = LazyKt.lazy(new HeightPxProvider(this));
    private final RectF arcRect = new RectF();
    private final Paint paint = new Paint(1);
    private float arcRadius;

    /**
     * 获取以像素为单位的高度
     */
    private int getH_PX() {
        return ((Number) h_PX$delegate.getValue()).intValue();
    }

    private void setup() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored, so whatever height the layout requests has no effect on the
        // measured height.
        setMeasuredDimension(w, getH_PX());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The radius r = (h² + (w/2)²) / (2h) makes the circle touch the bottom edge at the center
        // and pass through both top corners; for example, h=60 and w=480 give
        // r=(3600+57600)/120=510.
        arcRadius = (float) (getH_PX() * getH_PX()) + getWidth() * getWidth() / 4;
        arcRadius /= (getH_PX() * 2);
        paint.setColor(ActivityCompat.getColor(getContext(), R.color.yjr_pub_main_color));
        // The circle's center sits at (w/2, h-r), which is (240, -450) in that example, so only a
        // cap of height h lies inside the view.
        arcRect.set(
                getWidth() / 2 - arcRadius,
                getH_PX() - 2 * arcRadius,
                getWidth() / 2 + arcRadius,
                getH_PX());
        canvas.drawArc(arcRect, 0, 360, false, paint);
    }

    public IndexHeaderView(Context context) {
        super(context);
        setup();
    }

    public IndexHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public IndexHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    static final /* synthetic */ KProperty[] delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(IndexHeaderView.class), "H_PX", "getH_PX()I"))
    };

    public static final class IndexHeaderViewCompanion {
        private IndexHeaderViewCompanion() {
        }

        /* synthetic */ public IndexHeaderViewCompanion(DefaultConstructorMarker guard) {
            this();
        }
    }
}
