/*
 * Records a progress value on the view model as not playing and asks it to keep that progress.
 */
package com.brarenor.learn.style.ui.learnsong

internal class UpdateProgressHandler(
    private val activity: LearnSongsActivity
) : (Long) -> Unit {
    override fun invoke(progress: Long) {
        activity.getLearnSongViewModel().updatePlayback(
            isPlaying = false,
            progress = progress,
            maintainProgressWhilePlaying = true
        )
    }
}
