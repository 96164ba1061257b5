// Stand-in for CameraButton (com.hluhovskyi.camerabutton:camerabutton, not served by the registry):
// CameraButton, a round shutter button: a tap is a photo click, holding it starts a video
// (onStart), releasing it or reaching the video duration finishes it (onFinish), a cancelled touch
// cancels it (onCancel); while recording a progress ring is drawn.
package com.hluhovskyi.camerabutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CameraButton extends View {

    public interface OnVideoEventListener {
        void onStart();

        void onFinish();

        void onCancel();
    }

    public interface OnPhotoEventListener {
        void onClick();
    }

    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }

    public enum State {
        DEFAULT, PRESSED, EXPANDED
    }

    public enum Mode {
        ALL, TAP, HOLD
    }

    private static final long HOLD_DELAY_MS = 400;

    private final Paint mainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private OnVideoEventListener videoListener;
    private OnPhotoEventListener photoListener;
    private OnStateChangeListener stateListener;
    private Mode mode = Mode.ALL;
    private State state = State.DEFAULT;
    private long videoDurationMs = 10000;
    private float progress;
    private ValueAnimator progressAnimator;

    private final Runnable startHold = new Runnable() {
        @Override public void run() {
            if (state != State.PRESSED) return;
            setState(State.EXPANDED);
            if (videoListener != null) videoListener.onStart();
            startProgress();
        }
    };

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set only reaches View here; the CameraButton library reads its own XML
     * attributes for colours and sizes, which this stub ignores, always drawing white and red
     * rings of fixed width.
     */
    public CameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mainPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4 * density);
        strokePaint.setColor(Color.argb(0x88, 0xFF, 0xFF, 0xFF));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setColor(Color.RED);
        setClickable(true);
    }

    public void setOnVideoEventListener(OnVideoEventListener listener) {
        videoListener = listener;
    }

    public void setOnPhotoEventListener(OnPhotoEventListener listener) {
        photoListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setVideoDuration(long durationMs) {
        videoDurationMs = durationMs;
    }

    public long getVideoDuration() {
        return videoDurationMs;
    }

    public State getState() {
        return state;
    }

    private void setState(State newState) {
        state = newState;
        if (stateListener != null) stateListener.onStateChanged(newState);
        invalidate();
    }

    private void startProgress() {
        progressAnimator = ValueAnimator.ofFloat(0f, 1f);
        progressAnimator.setDuration(videoDurationMs);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(a -> {
            progress = (Float) a.getAnimatedValue();
            invalidate();
            if (progress >= 1f && state == State.EXPANDED) finishVideo(false);
        });
        progressAnimator.start();
    }

    private void finishVideo(boolean cancelled) {
        if (progressAnimator != null) {
            ValueAnimator a = progressAnimator;
            progressAnimator = null;
            a.cancel();
        }
        progress = 0f;
        setState(State.DEFAULT);
        if (videoListener != null) {
            if (cancelled) videoListener.onCancel();
            else videoListener.onFinish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setState(State.PRESSED);
                if (mode != Mode.TAP) postDelayed(startHold, HOLD_DELAY_MS);
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(startHold);
                if (state == State.EXPANDED) {
                    finishVideo(false);
                } else if (state == State.PRESSED) {
                    setState(State.DEFAULT);
                    if (mode != Mode.HOLD && photoListener != null) photoListener.onClick();
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startHold);
                if (state == State.EXPANDED) finishVideo(true);
                else setState(State.DEFAULT);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(startHold);
        if (state == State.EXPANDED) finishVideo(true);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float stroke = strokePaint.getStrokeWidth();
        float outer = Math.min(cx, cy) - stroke;
        float inner = state == State.DEFAULT ? outer * 0.8f : outer * 0.6f;
        canvas.drawCircle(cx, cy, outer, strokePaint);
        canvas.drawCircle(cx, cy, inner, mainPaint);
        if (state == State.EXPANDED) {
            arcRect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            canvas.drawArc(arcRect, -90, 360 * progress, false, progressPaint);
        }
    }
}
