/*
 * Supplies a dialog button configurator that only sets the cancel label and attaches no click
 * action.
 */
package com.brarenor.enjoyshow.ui.publish

import com.brarenor.base.helper.AlertButton as DialogButtonBuilder
import com.brarenor.base.helper.text

internal object CancelButtonBuilder :
    (DialogButtonBuilder) -> Unit {
    override fun invoke(button: DialogButtonBuilder) {
        button.text("取消")
    }
}
