/*
 * Draws a seven-column bar chart of percentages. setData fills the bar list, and onDraw turns it
 * into pixels. The first draw caches the column width and label baseline from the view size. Every
 * draw then rescales bar heights against the largest count and paints labels, bars and "N%" texts
 * in that order. One shared Paint is reset and set up again before each pass, so each setup call
 * must come right before the drawing it serves.
 */
package com.brarenor.myclass.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.brarenor.model.ClassIndexTaskRateBean
import kotlin.random.Random

//柱状图统一画7条，没有的用空数据补全
class TaskDoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val textColor = Color.parseColor("#666666")
    private val barColor = Color.parseColor("#7F69D2CD")
    private val highlightColor = Color.parseColor("#69D2CD")
    private var verticalMargin: Float = 0.0f
    private var horizontalMargin: Float = 0.0f
    private var strokeWidth: Float = 0.0f
    private var columnWidth: Float = 0.0f
    private var chartHeight: Float = 0.0f
    private var baselineY: Float = 0.0f
    /**
     * Holds seven items once setData has run, and stays empty until then.
     */
    private val bars = ArrayList<BarItem>(7)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        initDimensions()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height follows width: a width of 1080 px gives 1080 / 1.882 = 573.8, truncated to 573
        // px.
        val height = (width / 1.882).toFloat().toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        // 列宽只在第一次绘制时计算
        if (columnWidth == 0f) {
            // Both side margins are excluded. At density 3 a margin is 60.5 px, so a width of 1080
            // gives 959 / 7 = 137 px per column. The cached value is not recomputed if the size
            // changes later.
            val width = width - 2 * horizontalMargin
            columnWidth = width / 7
            baselineY = height - verticalMargin

            //preview only
            if (isInEditMode) {
                // The editor preview gets random "day/month" labels and counts from 30 to 98.
                bars.clear()
                for (i in 0..6) {
                    bars.add(
                        BarItem(
                            "${Random.nextInt(1, 30)}/${
                                Random.nextInt(1, 12)
                            }", Random.nextInt(30, 99)
                        )
                    )
                }
            }
        }
        updateBarHeights()
        drawLabels(canvas)
        drawBars(canvas)
    }


    private fun initDimensions() {
        verticalMargin = dpToPx(15f)
        horizontalMargin = dpToPx(20f)
        strokeWidth = dpToPx(6f)
    }


    private fun updateBarHeights() {
        val max = bars.maxBy { bar -> bar.count }
        val maxCount = max.count
        // When every count is zero, the heights are left untouched, which avoids dividing by zero
        // for all-padding data.
        if (maxCount == 0) return
        // Reserves both vertical margins plus two 20dp bands: one under the bars for labels and
        // one above them for the percentage text. The largest count fills chartHeight, and a count
        // of 50 against a maximum of 100 fills half of it.
        chartHeight = height - verticalMargin * 2 - 2 * dpToPx(20f)
        bars.forEach { bar ->
            bar.height = bar.count.toFloat() / maxCount * chartHeight
        }
    }

    private fun drawLabels(canvas: Canvas) {
        setupTextPaint()
        bars.forEachIndexed { index, bar ->
            val text = bar.label
            // Centered on the column middle, with the text baseline at baselineY.
            canvas.drawText(
                text,
                horizontalMargin + columnWidth / 2 + columnWidth * index,
                baselineY,
                paint
            )
        }
    }

    private fun drawBars(canvas: Canvas) {
        setupLinePaint()
        bars.forEachIndexed { index, bar ->
            if (bar.height == 0f) return@forEachIndexed
            //绘制数字之前先画直线
            val startX = horizontalMargin + columnWidth / 2 + columnWidth * index
            // Bars rise from 20dp above the label baseline, and zero-height bars are skipped.
            val startY = baselineY - dpToPx(20f)
            val endX = horizontalMargin + columnWidth / 2 + columnWidth * index
            val endY = baselineY - bar.height - dpToPx(20f)
            canvas.drawLine(startX, startY, endX, endY, paint)
        }
        setupHighlightPaint()
        bars.forEachIndexed { index, bar ->
            if (TextUtils.isEmpty(bar.label)) return@forEachIndexed
            // Padding entries have empty labels and get no text, while a real entry with count 0
            // still shows "0%". The text sits 10dp above the top of the bar.
            val countText = "${bar.count}%"
            canvas.drawText(
                countText,
                horizontalMargin + columnWidth / 2 + columnWidth * index,
                baselineY - bar.height - dpToPx(20f) - dpToPx(10f),
                paint
            )
        }
    }

    /**
     * The 0.5 is added but never truncated, so 20dp at density 2 gives 40.5 px.
     */
    private fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density + 0.5f

    private fun spToPx(context: Context, sp: Float): Float =
        sp * context.resources.displayMetrics.scaledDensity + 0.5f


    private fun setupTextPaint() {
        // reset clears the flags as well, so anti-aliasing has to be set again.
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.textAlign = Paint.Align.CENTER
        paint.color = textColor
        paint.textSize = spToPx(context, 12f)
    }

    private fun setupLinePaint() {
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.color = barColor
        paint.strokeWidth = strokeWidth
        paint.strokeCap = Paint.Cap.ROUND
    }

    private fun setupHighlightPaint() {
        paint.reset()
        paint.flags = Paint.ANTI_ALIAS_FLAG
        paint.textAlign = Paint.Align.CENTER
        paint.color = highlightColor
        paint.textSize = spToPx(context, 12f)
    }

    fun setData(originData: ArrayList<ClassIndexTaskRateBean>) {
        bars.clear()
        // Copying keeps the caller's list from being padded. Four items get three ("", 0) entries
        // appended, and items past the seventh are ignored.
        val data = ArrayList(originData)
        //总是画7条数据
        if (data.size < 7) {
            (0..(7 - data.size - 1)).forEach { _ ->
                data.add(ClassIndexTaskRateBean("", 0))
            }
        }
        for (i in 0..6) {
            val (label, count) = data[i]
            bars.add(BarItem(label, count))
        }
        invalidate()
    }
}
