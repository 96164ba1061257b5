/*
 * Shows a duration, as seconds turned into readable text, and a tip. In the layout editor it fills
 * itself with a random duration.
 */
package com.brarenor.learn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlin.random.Random
import com.brarenor.learn.databinding.DataItem2Binding

class DataItem2Layout : FrameLayout {
    private lateinit var viewBinding: DataItem2Binding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {
        readAttributes(attrs)
        inflateBinding()

        if (isInEditMode) {
            // 2000 to 7199 seconds, so the preview shows either the minute form or the hour form.
            setData(Random.nextInt(2000, 7200).toLong(), "日夜不停学习")
        }
    }

    private fun inflateBinding() {
        viewBinding = DataItem2Binding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Examples: 45 → less-than-a-minute text, 125 → "2 分 5 秒", 3725 → "1 时 2 分" with the seconds
     * dropped, 3600 → "1 时 " with no minutes. Negative input takes the first branch.
     */
    private fun formatDuration(seconds: Long): String {
        if (seconds < 60) {
            return "小于 1 分钟"
        }
        if (seconds < 3600) {
            val mins = 60L
            return "${seconds / mins} 分 ${seconds % mins} 秒"
        }
        val hour = 3600L
        val h = seconds / hour
        var dis = seconds % hour
        return "${h} 时 ${if (dis == 0L) "" else "${dis / 60} 分"}"
    }

    fun setData(duration: Long, tip: String) {
        viewBinding.durationText.text = formatDuration(duration)
        viewBinding.tipText.text = tip
    }

    private fun readAttributes(attrs: AttributeSet) {
    }
}
