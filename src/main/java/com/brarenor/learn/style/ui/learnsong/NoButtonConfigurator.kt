/*
 * Fills in a dialog's negative button: it sets its label and attaches a listener that dismisses
 * the dialog and restarts playback.
 */
package com.brarenor.learn.style.ui.learnsong

import dialogs.DialogButtonBuilder

internal class NoButtonConfigurator(
    private val activity: LearnSongsActivity
) : (DialogButtonBuilder) -> Unit {
    override fun invoke(negative: DialogButtonBuilder) {
        negative.text("否")
        negative.onClick(DismissAndRestartListener(activity))
    }
}
