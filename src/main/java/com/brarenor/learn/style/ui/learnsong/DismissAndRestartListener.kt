/*
 * Dialog click callback that dismisses the dialog, then restarts playback on the activity and
 * resumes its player helper, in that order.
 */
package com.brarenor.learn.style.ui.learnsong

import android.content.DialogInterface

internal class DismissAndRestartListener(
    private val activity: LearnSongsActivity
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
        activity.restartPlaybackAction()
        activity.getPlayerHelper().resume()
    }
}
