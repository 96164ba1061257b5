/*
 * Draws an animated equalizer of rounded vertical bars whose tops glide between random heights.
 * restart() creates a TickHandler that calls startBarAnimation every 250 ms. Each call moves the
 * current targets into oldHeights, rolls new random targets and replays a linear 0–1000 animator.
 * onDraw uses that animator's progress to interpolate each bar. stop() cancels the animator and
 * any pending ticks and clears the handler's view reference, so only restart() animates again.
 */
package com.brarenor.base.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Scroller
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference
import java.util.Random
import com.brarenor.base.R
import com.brarenor.base.helper.NullCheckKt.runIfNull

/**
 *
 *
 * @description 逐个显示波形。
 */
class SongPlayingView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    private var barWidth = 0f
    private var barStep = 0f
    private var totalWidth = 0
    private var startX = 0
    private var heightRange = 0 //总体高度范围。

    private var animator: ValueAnimator? = null
    private var animProgress = 0
    private var handler: TickHandler? = null
    private val paint = Paint()

    /**
     * Two parallel lists of ten (first, second) pairs, the animation's start and target; onDraw
     * reads only each pair's first value.
     */
    private val oldHeights = ArrayList<Pair<Float, Float>>()
    private val newHeights = ArrayList<Pair<Float, Float>>()

    private val scroller = Scroller(context)

    companion object {
        private const val ANIM_DURATION = 1000
    }

    /**
     * Holds the view weakly, so a queued tick does not keep it alive.
     */
    private class TickHandler(view: SongPlayingView) : Handler() {
        private val viewRef = WeakReference(view)
        fun clearView() {
            viewRef.clear()
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = viewRef.get() ?: return
            // The next tick is scheduled before animating, which gives a repeating quarter-second
            // cycle; it ends once the messages are removed or the reference is cleared, because
            // then the early return skips the rescheduling.
            sendEmptyMessageDelayed(0, ANIM_DURATION.toLong() / 4)
            view.startBarAnimation()
        }
    }

    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        animProgress = animation.animatedValue as Int
        postInvalidate()
    }

    private fun startBarAnimation() {
        // On the first call both lists are seeded with ten flat bars at a fifth of the height, so
        // the first animation starts from a baseline.
        if (oldHeights.size == 0) {
            for (i in 0..9) {
                oldHeights.add(Pair(height / 5.0f, height / 5.0f))
                newHeights.add(Pair(height / 5.0f, height / 5.0f))
            }
        }
        oldHeights.clear()
        newHeights.forEach { oldHeights.add(Pair(it.first, it.second)) }
        newHeights.clear()
        for (i in 0..9) {
            newHeights.add(randomBar())
        }
        // The animator is built once and reused; stop() nulls it, so the next start builds a fresh
        // one.
        runIfNull(animator) {
            animator = ObjectAnimator.ofInt(0, ANIM_DURATION).apply {
                duration = ANIM_DURATION.toLong() / 4
                interpolator = LinearInterpolator()
                addUpdateListener(updateListener)
            }
        }
        animator?.start()
    }

    private fun randomBar(): Pair<Float, Float> {
        if (0 == heightRange) {
            heightRange = height * 3 / 5
        }
        // Example: height 100 gives a range of 60, and a roll of 50 gives top 50 and the pair (50,
        // 100); the first value spans about 20.6 to 80.
        val top = (height / 5 + heightRange * (Random().nextInt(100) / 100.0f))
        val bottom = (height - top)
        return Pair(bottom, bottom + top)
    }

    override fun computeScroll() {
        super.computeScroll()
        if (scroller.computeScrollOffset()) {
            postInvalidate()
        }
    }

    fun restart() {
        runIfNull(handler) { handler = TickHandler(this) }
        startBarAnimation()

        // The immediate message makes handleMessage start the tick loop, which runs
        // startBarAnimation once more.
        handler?.removeMessages(0)
        handler?.sendEmptyMessage(0)
    }

    fun stop() {
        animator?.removeUpdateListener(updateListener)
        animator?.cancel()
        animator = null
        handler?.removeMessages(0)
        handler?.clearView()
        handler = null
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null == canvas) {
            return
        }

        if (isInEditMode) {
            return
        }
        // Nothing is drawn until startBarAnimation has filled the lists.
        if (oldHeights.size == 0 || newHeights.size == 0) return
        // Sizes are scaled from a 68-unit width and cached on the first draw; a width of 68 gives
        // step 8, bar 4, total 68 and startX 0.
        if (0f == barStep) {
            barStep = width * 8f / 68
        }
        if (0f == barWidth) {
            barWidth = width * 4f / 68
        }
        if (0 == totalWidth) {
            totalWidth = (barStep.toInt() * 6 + barWidth.toInt() * 5)
            startX = (width - totalWidth) / 2
        }
        paint.color = ContextCompat.getColor(context, R.color.yjr_pub_main_highlight)
        paint.strokeWidth = barWidth
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        // Only odd i from 1 to 9 draws, so the bars use indices 0 to 4; with width 68, i=1 sits at
        // startX+8 and i=3 at startX+20.
        var i = 0
        do {
            if (i % 2 == 1) {
                val pair1 = oldHeights[i / 2]
                val pair2 = newHeights[i / 2]
                // At progress 500, a bar moving from 80 to 40 is drawn from 60.
                val startY =
                    pair1.first + (pair2.first - pair1.first) * animProgress / ANIM_DURATION
                val stopY = width / 4f * 5f
                canvas.drawLine(
                    startX + barStep * (i / 2 + 1f) + barWidth * (i / 2),
                    startY,
                    startX + barStep * (i / 2 + 1f) + barWidth * (i / 2),
                    stopY,
                    paint
                )
            }
        } while (i++ < 10)
    }
}
