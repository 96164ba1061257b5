/*
 * Takes a result position, marks the view model as playing from that progress without holding it
 * in place, and then restarts playback on the activity.
 */
package com.brarenor.learn.style.ui.learnsong

internal class SeekAndRefreshHandler(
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
