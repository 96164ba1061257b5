/*
 * Click handler for monthly test cards: it navigates by route to the month test info page with the
 * card's taskId, and ignores cards without monthTestNoticeData.
 */
package com.brarenor.news.ui.aboutnews

import com.brarenor.model.NoticeNewsBean
import com.alibaba.android.arouter.launcher.ARouter

internal object MonthTestTaskAction : (NoticeNewsBean) -> Unit {
    override fun invoke(it: NoticeNewsBean) {
        if (it.monthTestNoticeData != null) {
            ARouter.getInstance().build("/monthtest/info").withLong("taskId", it.monthTestNoticeData!!.taskId).navigation()
        }
    }
}
