/*
 * Click callback for an EnjoyShowSubjectBean at a list position: for an item whose sourceType is
 * anything but SUBJECT, it passes the item's childrenId to ChildrenTracker.track, and the position
 * is never read.
 */
package com.brarenor.enjoyshow.ui.task

import com.brarenor.model.EnjoyShowSubjectBean
import yc.ChildrenTracker

internal object TaskNonSubjectClickAction : (Int, EnjoyShowSubjectBean) -> Unit {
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
        if ("SUBJECT" != item.sourceType) {
            ChildrenTracker.instance.track(item.childrenId)
        }
    }
}
