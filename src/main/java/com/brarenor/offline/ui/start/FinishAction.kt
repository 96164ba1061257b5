/*
 * Decline callback for the policy dialog: it closes the start screen without opening the main
 * screen.
 */
package com.brarenor.offline.ui.start

internal class FinishAction(val activity: AppStartActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
