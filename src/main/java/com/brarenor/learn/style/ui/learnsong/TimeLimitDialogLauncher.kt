/*
 * Receives a time in milliseconds and opens a simple dialog hosted by activity; the configurator
 * receives dialogActivity first and activity as its confirm target.
 */
package com.brarenor.learn.style.ui.learnsong

import dialogs.DialogUtils

internal class TimeLimitDialogLauncher(
    private val activity: LearnSongsActivity,
    private val dialogActivity: LearnSongsActivity
) : (Long) -> Unit {
    override fun invoke(timeMillis: Long) {
        DialogUtils.simpleDialog2(
            activity,
            TimeLimitDialogConfigurator(dialogActivity, timeMillis, activity)
        )
    }
}
