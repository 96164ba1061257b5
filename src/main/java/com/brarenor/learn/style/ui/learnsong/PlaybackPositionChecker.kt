/*
 * Receives a playback position and shows the retry dialog only when that position, converted to
 * milliseconds, reaches the view model's maximum playable time.
 */
package com.brarenor.learn.style.ui.learnsong

import dialogs.ConditionalDialog

internal class PlaybackPositionChecker(
    private val activity: LearnSongsActivity
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        // For example, 90 s becomes 90000 ms, so with a limit of 90000 the dialog is shown.
        val remainingTimeMillis = activity.getLearnSongViewModel().maxPlayableMillis()
        // position is given in seconds
        ConditionalDialog.showIf(position * 1000 >= remainingTimeMillis, RetryDialogLauncher(activity))
    }
}
