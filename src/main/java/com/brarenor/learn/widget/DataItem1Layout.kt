/*
 * Shows three texts: a number, its unit and a tip. setData fills all three and is only usable
 * after inflateBinding has run in init.
 */
package com.brarenor.learn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlin.random.Random
import com.brarenor.learn.databinding.DataItem1Binding

class DataItem1Layout : FrameLayout {
    private lateinit var viewBinding: DataItem1Binding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {
        readAttributes(attrs)
        inflateBinding()
        // In the layout editor the cell gets sample data: nextInt excludes its upper bound, so the
        // number is between 1234 and 9810.
        if (isInEditMode) {
            setData(Random.nextInt(1234, 9811).toString(), "年", "日夜不停学习")
        }
    }

    private fun inflateBinding() {
        viewBinding = DataItem1Binding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(num: String, unit: String, tip: String) {
        viewBinding.numText.text = num
        viewBinding.unitText.text = unit
        viewBinding.tipText.text = tip
    }

    private fun readAttributes(attrs: AttributeSet) {
    }
}
