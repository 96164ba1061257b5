/*
 * Click handler for completed-homework cards: it opens the homework info screen for the card's
 * homeworkId, and does nothing when completeData is null.
 */
package com.brarenor.news.ui.aboutnews

import com.brarenor.model.NoticeNewsBean
import com.brarenor.learn.ui.homework.HomeworkInfoActivity

internal object CompleteHomeworkAction : (NoticeNewsBean) -> Unit {
    override fun invoke(it: NoticeNewsBean) {
        if (it.completeData != null) {
            HomeworkInfoActivity.start(
                it.completeData!!.homeworkId
            )
        }
    }
}
