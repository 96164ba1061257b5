/*
 * Starts the view model with a playback request built from the activity's initial song id and
 * learn-song type, and hands the result position to SeekToPositionHandler, which seeks and
 * restarts playback.
 */
package com.brarenor.learn.style.ui.learnsong

import playback.EnjoyShowPublishViewModel
import playback.SongRepository

internal class ShowLearnSongDialog(
    private val activity: LearnSongsActivity
) : () -> Unit {
    override fun invoke() {
        val songId = activity.getInitialSongId()
        val learnSongType = activity.getLearnSongType()
        EnjoyShowPublishViewModel.start(
            SongRepository.buildPlaybackRequest(songId, learnSongType),
            onResult = SeekToPositionHandler(activity)
        )
    }
}
