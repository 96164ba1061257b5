/*
 * On dialog confirm, asks the task activity's enjoyShowCommonViewModel to cancel the favorite for
 * itemId; unlike FavoriteConfirmClickAction, it posts no bus event.
 */
package com.brarenor.enjoyshow.ui.task

internal class TaskConfirmClickAction(private val activity: EnjoyShowTaskActivity, private val itemId: Long) :
    (android.content.DialogInterface) -> Unit {
    override fun invoke(p1: android.content.DialogInterface) {
        onConfirmClick(p1)
    }

    fun onConfirmClick(it: android.content.DialogInterface) {
        activity.enjoyShowCommonViewModel.cancelFavorite(itemId)
    }
}
