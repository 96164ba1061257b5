/*
 * Draws a loading indicator of ten rounded vertical bars whose heights glide toward new random
 * targets. start seeds the bar lists and launches an animator plus a handler loop. Every 600 ms
 * the loop copies the current targets into listOld, picks new ones into listNew and restarts the
 * animator. onDraw places each bar between the two lists according to numAnimValue, and stop halts
 * both the loop and the animation.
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
import com.brarenor.base.R
import com.brarenor.base.helper.NullCheckKt.runIfNull
import java.lang.ref.WeakReference
import java.util.Random

class LoadingWaveView2(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var numAnim: ValueAnimator? = null
    /**
     * Animation progress from 0 to 1000, read by onDraw as how far each bar has moved from listOld
     * toward listNew.
     */
    var numAnimValue: Int = 0

    /**
     * Layout sizes are computed on the first draw and kept afterwards; lrW is the side margin that
     * centres the row of bars.
     */
    var lrW = 0
    var allNeedW = 0
    var nullW = 0f
    var lineW = 0f
    private var handler: WaveHandler? = null

    val paint = Paint()

    /**
     * Each Pair holds a bar's top and bottom y, and index n is bar n.
     */
    val listOld = arrayListOf<Pair<Float, Float>>()
    val listNew = arrayListOf<Pair<Float, Float>>()

    private fun createWavePoint(): Pair<Float, Float> {
        // Height ranges from height/5 to just under 4/5 of the view; with height 100 and a random
        // value of 50, h = 60*0.5+20 = 50, so top is 25 and the pair is (25, 75).
        val h = (height * 3 / 5) * (Random().nextInt(100) / 100.0f) + height / 5
        val top = (height - h) / 2
        return Pair(top, top + h)
    }

    private fun updateWaves() {
        // On the first call both lists get ten flat bars at height/5, so the first animation grows
        // out of a dot.
        if (listOld.size == 0) for (i in 0 until 10) {
            listOld.add(Pair(height / 5.0f, height / 5.0f))
            listNew.add(Pair(height / 5.0f, height / 5.0f))
        }
        // The previous targets become the new starting heights, so each cycle continues from where
        // the last one ended.
        listOld.clear()
        for (h in listNew) {
            listOld.add(Pair(h.first, h.second))
        }
        listNew.clear()
        for (i in 0 until 10) {
            listNew.add(createWavePoint())
        }
        runIfNull(numAnim) {
            // Runs from 0 to 1000 linearly over 600 ms, the same as the handler period, and
            // redraws on every frame.
            numAnim = (ObjectAnimator.ofInt(0, 1000)).apply {
                duration = 600
                interpolator = LinearInterpolator()
                addUpdateListener {
                    numAnimValue = it.animatedValue as Int
                    postInvalidate()
                }
            }
        }
        // Restarting rewinds progress to 0, so onDraw begins again from listOld.
        numAnim?.start()
    }

    fun start() {
        runIfNull(handler) { handler = WaveHandler(this) }
        updateWaves()
        handler?.apply {
            // Clearing pending messages first keeps a repeated start from running two loops at
            // once.
            removeMessages(0)
            sendEmptyMessage(0)
        }
    }

    fun stop() {
        handler?.removeMessages(0)
        numAnim?.cancel()
    }

    // Re-posts itself every 600 ms and advances the wave while the view is still alive
    private class WaveHandler(view: LoadingWaveView2) : Handler() {
        /**
         * The weak reference lets the view be collected while messages are still queued; once it
         * is gone, nothing is re-posted and the loop ends.
         */
        private val viewRef = WeakReference<LoadingWaveView2>(view)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            viewRef.get()?.let { view ->
                sendEmptyMessageDelayed(0, 600)
                view.updateWaves()
            }
        }
    }

    val mScroller = Scroller(context)
    override fun computeScroll() {
        super.computeScroll()
        // Keeps invalidating while the scroller still reports motion.
        if (mScroller.computeScrollOffset()) {
            postInvalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (null == canvas) return
        if (isInEditMode) return
        // Gaps take 8/128 of the width and bars 4/128, so eleven gaps and ten bars fill the whole
        // width; with width 128, lrW is 0, and truncating nullW and lineW to Int can leave a few
        // pixels for lrW.
        if (0f == nullW) nullW = width * 8f / 128f
        if (0f == lineW) lineW = width * 4f / 128f
        if (allNeedW == 0) {
            allNeedW = nullW.toInt() * 11 + lineW.toInt() * 10
            lrW = (width - allNeedW) / 2
        }
        paint.color = ContextCompat.getColor(context, R.color.yjr_pub_main_highlight)
        paint.strokeWidth = lineW
        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        // Of the 21 slots, the odd ones are bars (num 0 to 9) and the even ones are gaps.
        for (i in 0 until 21) {
            if (i % 2 == 1) {
                val num = i / 2
                val oldH = listOld[num]
                val newH = listNew[num]
                // Linear interpolation: with an old top of 20, a new top of 30 and numAnimValue
                // 500, startY is 25.
                val hm = (newH.first - oldH.first) * numAnimValue / 1000f
                val hm2 = (newH.second - oldH.second) * numAnimValue / 1000f
                val startY = oldH.first + hm
                val endY = oldH.second + hm2
                // With width 128, bar 0 sits at x 8 and bar 9 at 8*10+4*9 = 116.
                val startX = lrW + nullW * (num + 1f) + lineW * num
                val endX = startX
                canvas.drawLine(startX, startY, endX, endY, paint)
            }
        }
    }

    companion object
}
