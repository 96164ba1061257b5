/*
 * No-argument callback that shows the activity's exit cover for the stored homework submission
 * each time it is invoked.
 */
package com.brarenor.learn.style.ui.learnsong

import com.brarenor.model.ApiHomeworkSubmit

internal class SubmitHomeworkAction(
    private val activity: LearnSongsActivity,
    private val submit: ApiHomeworkSubmit
) : () -> Unit {
    override fun invoke() {
        activity.showExitCoverAction(submit)
    }
}
