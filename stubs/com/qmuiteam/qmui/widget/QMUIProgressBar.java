// Stand-in for QMUI (com.qmuiteam:qmui, not served by the registry): QMUIProgressBar,
// a View that draws its progress as a bar (TYPE_RECT / TYPE_ROUND_RECT) or a ring (TYPE_CIRCLE),
// animating to a new value when asked.
package com.qmuiteam.qmui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class QMUIProgressBar extends View {

    public static final int TYPE_RECT = 0;
    public static final int TYPE_ROUND_RECT = 1;
    public static final int TYPE_CIRCLE = 2;

    private int type = TYPE_RECT;
    private int maxValue = 100;
    private int value;
    private float shownValue;
    private int strokeWidth;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;

    public QMUIProgressBar(Context context) {
        this(context, null);
    }

    public QMUIProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored in this stub, so type, maximum, value, colours and stroke width
     * keep the defaults set here until the setters are called, unlike QMUI, which reads them from
     * the layout's styled attributes.
     */
    public QMUIProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = (int) (context.getResources().getDisplayMetrics().density * 4);
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.rgb(0x00, 0xA8, 0xE1));
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    public void setBarColor(int backgroundColor, int progressColor) {
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue > 0 ? maxValue : 1;
        invalidate();
    }

    public int getProgress() {
        return value;
    }

    public void setProgress(int current) {
        setProgress(current, true);
    }

    public void setProgress(int current, boolean animated) {
        int target = Math.max(0, Math.min(current, maxValue));
        if (animator != null) animator.cancel();
        value = target;
        if (animated && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(shownValue, target);
            animator.setDuration(Math.min(1000L, (long) (Math.abs(target - shownValue) * 1000 / maxValue)));
            animator.addUpdateListener(a -> {
                shownValue = (Float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            shownValue = target;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        shownValue = value;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float fraction = shownValue / maxValue;
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        if (type == TYPE_CIRCLE) {
            float size = Math.min(right - left, bottom - top) - strokeWidth;
            float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
            rect.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
            for (Paint p : new Paint[]{backgroundPaint, progressPaint}) {
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(strokeWidth);
            }
            canvas.drawArc(rect, 0, 360, false, backgroundPaint);
            canvas.drawArc(rect, -90, 360 * fraction, false, progressPaint);
        } else {
            backgroundPaint.setStyle(Paint.Style.FILL);
            progressPaint.setStyle(Paint.Style.FILL);
            float radius = type == TYPE_ROUND_RECT ? (bottom - top) / 2f : 0f;
            rect.set(left, top, right, bottom);
            canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
            rect.set(left, top, left + (right - left) * fraction, bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
