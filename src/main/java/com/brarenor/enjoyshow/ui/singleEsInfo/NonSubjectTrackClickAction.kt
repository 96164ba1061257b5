package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.EnjoyShowSubjectBean
import com.brarenor.learn.free.ui.activity.work.ChildProfileNavigator as ChildrenTracker

internal object NonSubjectTrackClickAction :
    (Int, EnjoyShowSubjectBean) -> Unit {
    override fun invoke(
        p1: Int,
        p2: EnjoyShowSubjectBean,
    ) {
        onNonSubjectClick(p1, p2)
    }

    fun onNonSubjectClick(
        position: Int,
        item: EnjoyShowSubjectBean,
    ) {
        // A SUBJECT post is the task's own and has no child's page; any other post opens its
        // author's page.
        if ("SUBJECT" != item.sourceType) {
            ChildrenTracker.instance.openChildPage(item.childrenId)
        }
    }
}
