/*
 * Click callback taking a position and an EnjoyShowSubjectBean; it forwards to an empty method, so
 * a click does nothing.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.EnjoyShowSubjectBean

internal object NoopSubjectClickAction :
    (Int, EnjoyShowSubjectBean) -> Unit {
    override fun invoke(
        p1: Int,
        p2: EnjoyShowSubjectBean,
    ) {
        onNoopSubjectClick(p1, p2)
    }

    fun onNoopSubjectClick(
        position: Int,
        item: EnjoyShowSubjectBean,
    ) {
    }
}
