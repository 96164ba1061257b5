/*
 * Builder callback for a dialog's positive button: it labels the button 确定 and routes clicks to a
 * FavoriteConfirmClickAction.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.base.helper.AlertButton as DialogButtonBuilder
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.text

internal class FavoriteConfirmButtonConfig(
    private val activity: EnjoyShowInfoActivity,
    private val itemId: Long,
) :
    (DialogButtonBuilder) -> Unit {
    override fun invoke(p1: DialogButtonBuilder) {
        configurePositiveButton(p1)
    }

    fun configurePositiveButton(positive: DialogButtonBuilder) {
        positive.text("确定")
        // The activity and itemId pass through unchanged, so a click cancels the favorite of the
        // item this dialog was built for.
        positive.onClick(FavoriteConfirmClickAction(activity, itemId))
    }
}
