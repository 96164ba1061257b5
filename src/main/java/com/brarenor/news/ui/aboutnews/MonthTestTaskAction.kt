package com.brarenor.news.ui.aboutnews

import com.brarenor.model.NoticeNewsBean
import route.MonthTestAction

/**
 * Beans without monthTestNoticeData are ignored; otherwise the month test opens by taskId.
 */
internal object MonthTestTaskAction : (NoticeNewsBean) -> Unit {
    override fun invoke(it: NoticeNewsBean) {
        if (it.monthTestNoticeData != null) {
            MonthTestAction.learnMonthTest(it.monthTestNoticeData!!.taskId)
        }
    }
}
