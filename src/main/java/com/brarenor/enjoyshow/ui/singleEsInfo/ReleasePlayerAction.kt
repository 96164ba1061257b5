/*
 * Resumes the shared VideoPlayerManager player, but only when the activity is not paused and the
 * player reports state 4; otherwise it returns without acting.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import le.VideoPlayerManager

internal class ReleasePlayerAction(private val activity: EnjoyShowInfoActivity) : () -> Unit {
    override fun invoke() {
        releasePlayer()
    }

    fun releasePlayer() {
        if (activity.isPaused) return
        // Only act when the shared player reports state 4
        if (VideoPlayerManager.getInstance().getState() == 4) {
            VideoPlayerManager.getInstance().resume()
        }
    }
}
