/*
 * Draws a rounded horizontal progress bar whose fill follows a 0–1000 float scale. startAnimation
 * first resets, then runs a linear ValueAnimator from 0 to 1000 over the given milliseconds. Each
 * animated value is stored in progress and invalidates the view, so onDraw repaints the fill, and
 * done runs when the animation ends. reset and complete detach and cancel the current animator
 * first, so an old animator cannot keep moving progress or fire done.
 */
package com.brarenor.learn.style.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.brarenor.learn.style.StyleResources.ColorRes

/**
 * 配音界面的进度条
 */
class GoDubbingProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    // 画图用的画笔
    private val backgroundPaint = Paint()
    private val progressPaint = Paint()

    /**
     * Inset applied at both ends: 4dp plus 0.5px, so density 2 gives 8.5px.
     */
    private var padding = 0f

    // 进度
    private var progress = 0f

    private var animator: ValueAnimator? = null

    init {
        setupPaints(attrs)
    }

    private fun setupPaints(attrs: AttributeSet) {
        padding = 4 * QMUIDisplayHelper.getDensity(context) + 0.5f

        // 进度条的画笔
        progressPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.yjr_pub_main_highlight)
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }

        // 背景画笔
        backgroundPaint.apply {
            color = ContextCompat.getColor(context, ColorRes.yjr_pub_line)
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    /**
     * 重置进度到初始状态
     */
    fun reset() {
        animator?.apply {
            // Listeners come off before cancel, since cancelling also reports an end and would
            // otherwise run the caller's done.
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        animator = null
        progress = 0f
        invalidate()
    }

    /**
     * 开始进度动画
     */
    fun startAnimation(duration: Int, done: () -> Unit) {
        reset()
        animator = ValueAnimator.ofFloat(0f, 1000f)
        animator?.apply {
            setDuration(duration.toLong())
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it?.animatedValue as Float
                invalidate()
            }
            addListener(AnimatorEndListener(done))
            start()
        }
    }

    /**
     * Shows a full bar at once, and done from any running animation is not called.
     */
    fun complete() {
        reset()
        progress = 1000f
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) {
            return
        }
        // 所画最大宽度
        val maxWidth = width - padding

        // 先画背景
        backgroundPaint.strokeWidth = height.toFloat()
        canvas.drawLine(
            padding, height / 2f,
            maxWidth, height / 2f, backgroundPaint
        )

        // Right end of the fill: width 200 and padding 8.5 give maxWidth 191.5, so progress 500
        // yields 95.75. Until this passes padding, only a zero-length line is drawn at the start.
        val progressRight = (progress / 1000) * maxWidth

        // 再画进度
        if (progressRight > padding) {
            progressPaint.strokeWidth = height.toFloat()
            canvas.drawLine(
                padding,
                height / 2f,
                maxWidth * (progress / 1000),
                height / 2f, progressPaint
            )
        } else {
            canvas.drawLine(
                padding,
                height / 2f,
                padding,
                height / 2f, progressPaint
            )
        }
    }
}
