/*
 * Click handler for published-homework cards: it opens the homework info screen for the card's
 * homeworkId, and does nothing when publishedData is null.
 */
package com.brarenor.news.ui.aboutnews

import com.brarenor.model.NoticeNewsBean
import com.brarenor.learn.ui.homework.HomeworkInfoActivity

internal object PublishedHomeworkAction : (NoticeNewsBean) -> Unit {
    override fun invoke(it: NoticeNewsBean) {
        if (it.publishedData != null) {
            HomeworkInfoActivity.start(
                it.publishedData!!.homeworkId
            )
        }
    }
}
