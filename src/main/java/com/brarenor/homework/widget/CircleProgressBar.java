/*
 * Draws a circular progress ring: a full track circle in trackColor with a white arc over it whose
 * sweep comes from percent, repainted whenever setPercent is called.
 */
package com.brarenor.homework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class CircleProgressBar extends View {

	public CircleProgressBar(Context context) {
		super(context);
		initPaint();
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint();
	}

	private Paint paint;
	private float strokeWidth;
	private float percent = 0.25f;
	private RectF arcBounds;
	private int trackColor;

	private void initPaint() {
		paint = new Paint();
		//设置进度条轨迹颜色
		trackColor = Color.parseColor("#33FFFFFF");
		paint.setColor(trackColor);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = getWidth();
		strokeWidth = width / 10f;
		paint.setStrokeWidth(strokeWidth);
		// The bounds are inset by half a stroke so the thick ring is not clipped at the edges, and
		// both axes use the width; e.g. width 200 gives stroke 20 and a square from 10 to 190.
		// They are built on the first draw only and reused afterward.
		if (arcBounds == null) {
			arcBounds = new RectF(strokeWidth/2, strokeWidth/2, width - strokeWidth/2,
					width - strokeWidth/2);
		}
		paint.setColor(trackColor);
		canvas.drawArc(arcBounds, 0, 360, false, paint);
		paint.setColor(Color.parseColor("#FFFFFF"));
		// The arc starts at 270 degrees, the top, and sweeps clockwise; the default percent of
		// 0.25 gives a 90 degree arc.
		canvas.drawArc(arcBounds,  270, 360*percent, false, paint);
	}

	/**
	 * Takes a fraction rather than 0 to 100; invalidate schedules onDraw to repaint with the new
	 * sweep.
	 */
	public void setPercent(float percent) {
		this.percent = percent;
		invalidate();
	}
}
