/*
 * Shows a question's two option texts and submits "A" or "B" as the answer when one is tapped,
 * with no answer text.
 */
package com.brarenor.monthtest.ui.subject

import android.widget.TextView
import com.brarenor.base.helper.click
import com.brarenor.offline.R

/**
 * A choice question: two options, the one tapped is the answer.
 */
class ChoiceTestFragment : QuestionFragment() {

    override fun getLayoutResId(): Int = R.layout.monthtest_page_choice

    override fun initViews() {
        super.initViews()
        val optionA = findView<TextView>(R.id.btnOptionA)
        val optionB = findView<TextView>(R.id.btnOptionB)
        optionA.text = item.optionsTextA
        optionB.text = item.optionsTextB
        // Each tap calls answer, which submits and then moves the screen on.
        addDisposable(optionA.click { answer("A", null) })
        addDisposable(optionB.click { answer("B", null) })
    }
}
