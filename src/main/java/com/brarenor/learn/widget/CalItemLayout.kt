/*
 * Calendar cell view that inflates its own binding and shows one text with a hidden-or-shown
 * indicator. bindText sets the text, weight and colour, and setIndicatorVisible(true) then
 * overrides the colour. Call the indicator method after bindText, because bindText starts by
 * hiding the indicator.
 */
package com.brarenor.learn.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.brarenor.offline.R
import com.brarenor.learn.databinding.CalItemBinding

class CalItemLayout : FrameLayout {
    private lateinit var viewBinding: CalItemBinding

    /**
     * Only the XML-inflation constructor exists, so the view cannot be built in code from a
     * Context alone.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet) {
        readAttributes(attrs)
        viewBinding = CalItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindText(text: String, bold: Boolean, selected: Boolean) {
        // Resetting the indicator first means a rebound cell never keeps a stale indicator from an
        // earlier bind.
        setIndicatorVisible(false)
        viewBinding.textView.text = text
        // The selected flag only changes the colour when bold is true; a normal-weight cell always
        // uses the normal colour.
        if (bold) {
            viewBinding.textView.setTypeface(viewBinding.textView.typeface, Typeface.BOLD)
            if (selected) {
                viewBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.cal_item_selected_text))
            } else {
                viewBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.cal_item_unselected_text))
            }
        } else {
            viewBinding.textView.setTypeface(viewBinding.textView.typeface, Typeface.NORMAL)
            viewBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.cal_item_normal_text))
        }
    }

    fun setIndicatorVisible(visible: Boolean) {
        viewBinding.indicator.visibility = if (visible) View.VISIBLE else View.GONE
        // The indicator colour replaces whatever colour bindText chose, and hiding the indicator
        // leaves the text colour unchanged.
        if (visible) {
            viewBinding.textView.setTextColor(ContextCompat.getColor(context, R.color.cal_item_indicator))
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
    }
}
