/*
 * Shows a show question's given answer, if any, and opens the publish screen to write one. The
 * publish screen's result comes back through onActivityResult and is submitted as text with
 * picture and video keys.
 */
package com.brarenor.monthtest.ui.subject

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.brarenor.base.helper.click
import com.brarenor.model.MonthTestShowResult
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A show: the answer is written and shown with pictures and videos on the publish screen; an
 * answer already given is shown, its picture or video opens it.
 */
class ShowTestFragment : QuestionFragment() {

    override fun getLayoutResId(): Int = R.layout.monthtest_page_show

    override fun initViews() {
        super.initViews()
        addDisposable(findView<TextView>(R.id.btnAnswer).click { PublishShowActivity.start(this) })
        val answer = findView<TextView>(R.id.tvAnswer)
        val answerPic = findView<SimpleDraweeView>(R.id.sdvAnswer)
        // Only the first picture and the first video are shown; a null or empty list gives "".
        val pic = item.answerImageList?.firstOrNull() ?: ""
        val video = item.answerVideoList?.firstOrNull() ?: ""
        answer.text = item.answerText
        answer.visibility = if (TextUtils.isEmpty(item.answerText)) View.GONE else View.VISIBLE
        // The thumbnail shows while there is a picture or a video; tapping it passes both to
        // ShowShowAnswerActivity.
        answerPic.visibility = if (pic.isEmpty() && video.isEmpty()) View.GONE else View.VISIBLE
        answerPic.setImageURI(pic)
        addDisposable(answerPic.click { ShowShowAnswerActivity.start(requireContext(), pic, video) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 with RESULT_OK is taken; anything else, or a missing "data"
        // extra, is ignored.
        if (requestCode != 1000 || resultCode != Activity.RESULT_OK) {
            return
        }
        val result = data?.getParcelableExtra<MonthTestShowResult>("data") ?: return
        answer(null, result.text, result.picUrls, result.videoUrl)
    }
}
