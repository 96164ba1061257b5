/*
 * Callback that accepts an ApiShowSubjectBean and discards it, so invoking it has no effect.
 */
package com.brarenor.enjoyshow.ui.task

import com.brarenor.model.ApiShowSubjectBean

internal object ShowSubjectNoopAction : (ApiShowSubjectBean) -> Unit {
    override fun invoke(p1: ApiShowSubjectBean) {
        onShowSubjectNoop(p1)
    }

    fun onShowSubjectNoop(it: ApiShowSubjectBean) {
    }
}
