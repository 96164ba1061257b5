/*
 * Fills in a dialog's positive button: it sets its label and attaches a listener that finishes the
 * activity when clicked.
 */
package com.brarenor.learn.style.ui.learnsong

import dialogs.DialogButtonBuilder

internal class YesButtonConfigurator(
    private val activity: LearnSongsActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(positive: DialogButtonBuilder) {
        positive.text("是")
        positive.onClick(FinishOnConfirmListener(activity))
    }
}
