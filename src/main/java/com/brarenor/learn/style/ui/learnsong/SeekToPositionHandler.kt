/*
 * Sets the view model to play from the given position with progress not held, and then triggers
 * the activity's playback restart.
 */
package com.brarenor.learn.style.ui.learnsong

internal class SeekToPositionHandler(
    private val activity: LearnSongsActivity
) : (Long) -> Unit {
    override fun invoke(position: Long) {
        activity.getLearnSongViewModel().updatePlayback(
            isPlaying = true,
            progress = position,
            maintainProgressWhilePlaying = false
        )
        activity.restartPlaybackAction()
    }
}
