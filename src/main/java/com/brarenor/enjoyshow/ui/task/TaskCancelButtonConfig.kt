/*
 * Builder callback for the task dialog's negative button that only labels it 取消.
 */
package com.brarenor.enjoyshow.ui.task

import dd.DialogButtonBuilder

internal object TaskCancelButtonConfig : (DialogButtonBuilder) -> Unit {
    override fun invoke(p1: DialogButtonBuilder) {
        configureNegativeButton(p1)
    }

    fun configureNegativeButton(negative: DialogButtonBuilder) {
        negative.text("取消")
    }
}
