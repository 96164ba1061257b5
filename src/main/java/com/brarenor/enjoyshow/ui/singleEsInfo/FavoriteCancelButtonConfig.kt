/*
 * Builder callback for a dialog's negative button that only sets its label to 取消 and attaches no
 * click handler of its own.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.base.helper.AlertButton as DialogButtonBuilder
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.text

internal object FavoriteCancelButtonConfig :
    (DialogButtonBuilder) -> Unit {
    override fun invoke(p1: DialogButtonBuilder) {
        configureNegativeButton(p1)
    }

    fun configureNegativeButton(negative: DialogButtonBuilder) {
        negative.text("取消")
    }
}
