package com.brarenor.enjoyshow.video

import android.app.Activity
import android.view.ViewGroup
import com.brarenor.base.audio.AudioPlayer
import com.brarenor.httpserver.HostSetting
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.widget.BaseVideoView

/**
 * Hears what the shared player does: the inline list player asks for full screen, the full-screen
 * player for back.
 */
interface VideoPlayerListener {
    fun onPlayStart() {}
    fun onFullScreen(url: String) {}
    fun onPlayComplete() {}
    fun onBackClick() {}
    fun onCompleted() {}
    fun onUrlChange(url: String) {}
}

/**
 * The one video player of the enjoy-show screens (PlayerBase's BaseVideoView), moved between the
 * list row that plays a post's video and the full-screen player, so playback goes on across them.
 * States are PlayerBase's: 3 playing, 4 paused, 6 played to the end.
 */
class VideoPlayerManager private constructor() {
    private var videoView: BaseVideoView? = null
    private var url = ""
    private var mode = 2
    private val options = HashMap<String, Any>()
    private var listener: VideoPlayerListener? = null

    val state: Int
        get() = videoView?.state ?: 0

    val isPlaying: Boolean
        get() = videoView?.isPlaying ?: false

    fun playState() = state

    /** A new player for [activity]; [mode] 2 plays in a list row, 3 full screen. */
    fun bindActivity(activity: Activity, mode: Int = this.mode) {
        this.mode = mode
        if (videoView?.context !== activity) {
            videoView?.stopPlayback()
            (videoView?.parent as? ViewGroup)?.removeView(videoView)
            videoView = BaseVideoView(activity).also {
                it.setOnPlayerEventListener { code, _ -> onPlayerEvent(code) }
            }
        }
    }

    fun setPlayMode(activity: Activity, mode: Int) = bindActivity(activity, mode)

    fun setOption(key: String, value: Any) {
        options[key] = value
    }

    /** Puts the player into [container] (taken out of the one it was in). */
    fun attachContainer(container: ViewGroup) {
        val view = videoView ?: BaseVideoView(container.context).also { videoView = it }
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        container.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun attachView(container: ViewGroup) = attachContainer(container)

    fun setPlayerView(container: ViewGroup) = attachContainer(container)

    fun setDataSource(url: String) {
        this.url = url
        listener?.onUrlChange(url)
        videoView?.setDataSource(DataSource(HostSetting.rewrite(url)))
    }

    /** Ready to play what was set last (the full-screen player goes on with the list's video). */
    fun prepare() {
        if (url.isNotEmpty() && videoView?.isInPlaybackState != true) {
            videoView?.setDataSource(DataSource(HostSetting.rewrite(url)))
        }
    }

    fun play(url: String) {
        setDataSource(url)
        start()
    }

    fun start() {
        AudioPlayer.reset(false)
        videoView?.start()
        listener?.onPlayStart()
    }

    fun pause() {
        videoView?.pause()
    }

    fun resume() {
        videoView?.resume()
    }

    fun release() {
        videoView?.stopPlayback()
        (videoView?.parent as? ViewGroup)?.removeView(videoView)
        videoView = null
    }

    fun setPlayerListener(listener: VideoPlayerListener?) {
        this.listener = listener
    }

    fun setListener(listener: VideoPlayerListener?) = setPlayerListener(listener)

    /** The list row's player asks to go full screen with its video. */
    fun requestFullScreen() {
        if (options["screen_switch_enable"] == true) listener?.onFullScreen(url)
    }

    /** The full-screen player's back. */
    fun requestBack() {
        listener?.onBackClick()
    }

    private fun onPlayerEvent(code: Int) {
        // PlayerBase's playback-complete event
        if (code == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
            listener?.onPlayComplete()
            listener?.onCompleted()
        }
    }

    companion object {
        private val manager = VideoPlayerManager()

        fun instance() = manager

        fun getInstance() = manager
    }
}

/**
 * What the post screen lets go of when it pauses: a comment's voice that is playing.
 */
object EnjoyShowPlayerHelper {
    fun release() = AudioPlayer.reset(false)
}
