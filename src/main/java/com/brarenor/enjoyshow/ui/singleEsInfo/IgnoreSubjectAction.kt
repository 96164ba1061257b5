/*
 * Callback for a list position and an EnjoyShowSubjectBean that discards both; invoke forwards to
 * an empty method, so calling it changes nothing.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.EnjoyShowSubjectBean

internal object IgnoreSubjectAction : (Int, EnjoyShowSubjectBean) -> Unit {
    override fun invoke(
        p1: Int,
        p2: EnjoyShowSubjectBean,
    ) {
        onSubjectItemIgnored(p1, p2)
    }

    fun onSubjectItemIgnored(
        position: Int,
        item: EnjoyShowSubjectBean,
    ) {
    }
}
