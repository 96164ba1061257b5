/*
 * Runs when the favorite dialog's positive button is clicked: it asks the activity's view model to
 * cancel the favorite for itemId, then announces the change.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.base.bus.EventBus as EventBusManager
import com.brarenor.model.EnjoyShowCancelFavoriteBean

internal class FavoriteConfirmClickAction(
    private val activity: EnjoyShowInfoActivity,
    private val itemId: Long,
) :
    (android.content.DialogInterface) -> Unit {
    override fun invoke(p1: android.content.DialogInterface) {
        onConfirmClick(p1)
    }

    fun onConfirmClick(it: android.content.DialogInterface) {
        val viewModel = activity.enjoyShowGreatFavViewModel
        viewModel.cancelFavorite(itemId)
        // This is posted after the view-model call and carries the same itemId, so subscribers on
        // the shared bus learn which item was unfavorited.
        EventBusManager.instance.post(EnjoyShowCancelFavoriteBean(itemId))
    }
}
