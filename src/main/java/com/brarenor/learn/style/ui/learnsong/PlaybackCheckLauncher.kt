/*
 * Builds a playback request from the activity's initial song id and learn-song type and passes it
 * to the view model loader, with PlaybackPositionChecker receiving the resulting position.
 */
package com.brarenor.learn.style.ui.learnsong

import playback.EnjoyShowPublishViewModel
import playback.SongRepository

internal class PlaybackCheckLauncher(
    private val activity: LearnSongsActivity
) : () -> Unit {
    override fun invoke() {
        val songId = activity.getInitialSongId()
        val learnSongType = activity.getLearnSongType()
        EnjoyShowPublishViewModel.loadPlaybackRequest(
            SongRepository.buildPlaybackRequest(songId, learnSongType),
            PlaybackPositionChecker(activity)
        )
    }
}
