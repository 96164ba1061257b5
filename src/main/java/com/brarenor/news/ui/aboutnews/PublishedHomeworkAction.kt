package com.brarenor.news.ui.aboutnews

import com.brarenor.model.NoticeNewsBean
import route.AppAction

/**
 * Beans without publishedData are ignored; otherwise the homework opens by its id.
 */
internal object PublishedHomeworkAction : (NoticeNewsBean) -> Unit {
    override fun invoke(it: NoticeNewsBean) {
        if (it.publishedData != null) {
            AppAction.showHomework(
                it.publishedData!!.homeworkId
            )
        }
    }
}
