package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.EnjoyShowSubjectBean
import yc.ChildrenTracker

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
        // Only non-SUBJECT items are tracked; a null sourceType also differs from SUBJECT and is
        // tracked.
        if ("SUBJECT" != item.sourceType) {
            ChildrenTracker.instance.track(item.childrenId)
        }
    }
}
