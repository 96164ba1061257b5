// Stand-in for QMUI (com.qmuiteam:qmui, not served by the registry): QMUILoadingView,
// a View that draws a turning ring of 12 fading strokes while it is shown.
package com.qmuiteam.qmui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class QMUILoadingView extends View {

    private static final int LINE_COUNT = 12;
    private static final int DEGREE_PER_LINE = 360 / LINE_COUNT;

    private int size;
    private int paintColor = Color.WHITE;
    private int animateValue;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public QMUILoadingView(Context context) {
        this(context, null);
    }

    public QMUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are ignored in this stub, so the size stays 32dp and the colour white unless
     * the setters are used, unlike QMUI, which reads the loading-view size and colour from the
     * layout's styled attributes.
     */
    public QMUILoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = (int) (context.getResources().getDisplayMetrics().density * 32);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public QMUILoadingView(Context context, int size, int color) {
        this(context);
        this.size = size;
        this.paintColor = color;
    }

    public void setColor(int color) {
        paintColor = color;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, LINE_COUNT - 1);
            animator.setDuration(600);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(a -> {
                animateValue = (Integer) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) start();
        else stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int s = Math.min(getWidth(), getHeight());
        int width = Math.max(1, s / 12);
        paint.setStrokeWidth(width);
        canvas.save();
        canvas.translate(getWidth() / 2f, getHeight() / 2f);
        canvas.rotate(animateValue * DEGREE_PER_LINE);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(paintColor);
            paint.setAlpha(255 * (i + 1) / LINE_COUNT);
            canvas.drawLine(0, -s / 2f + width, 0, -s / 4f, paint);
            canvas.rotate(DEGREE_PER_LINE);
        }
        canvas.restore();
    }
}
