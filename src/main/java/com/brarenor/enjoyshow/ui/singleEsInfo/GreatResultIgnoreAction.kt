/*
 * Callback that receives an ApiEnjoyShowGreatBean result and discards it; invoking it has no
 * effect.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.ApiEnjoyShowGreatBean

internal object GreatResultIgnoreAction : (ApiEnjoyShowGreatBean) -> Unit {
    override fun invoke(p1: ApiEnjoyShowGreatBean) {
        onGreatResult(p1)
    }

    fun onGreatResult(it: ApiEnjoyShowGreatBean) {
    }
}
