/*
 * Configures a dialog button with the confirm label whose click finishes the given fragment's host
 * activity through FinishActivityOnConfirm.
 */
package com.brarenor.enjoyshow.ui.publish

import com.brarenor.base.helper.AlertButton as DialogButtonBuilder
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.text

internal class ConfirmButtonBuilder(
    private val fragment: EnjoyShowPublishTypeContentFragment
) :
    (DialogButtonBuilder) -> Unit {
    override fun invoke(button: DialogButtonBuilder) {
        button.text("确定")
        button.onClick(FinishActivityOnConfirm(fragment))
    }
}
