/*
 * Starts the view model with a playback request built from the activity's song id and learn-song
 * type, and routes the result position to SeekAndRefreshHandler, which seeks and restarts
 * playback.
 */
package com.brarenor.learn.style.ui.learnsong

import playback.EnjoyShowPublishViewModel
import playback.SongRepository

internal class RetryDialogLauncher(
    private val activity: LearnSongsActivity
) : () -> Unit {
    override fun invoke() {
        val songId = activity.getInitialSongId()
        val learnSongType = activity.getLearnSongType()
        EnjoyShowPublishViewModel.start(
            SongRepository.buildPlaybackRequest(songId, learnSongType),
            onResult = SeekAndRefreshHandler(activity)
        )
    }
}
