package com.brarenor.learn.style.viewmodel

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.os.IBinder
import android.widget.SeekBar
import com.orhanobut.logger.Logger
import com.brarenor.learn.style.service.PlayAction
import com.brarenor.learn.style.service.PlayAudioBinder
import com.brarenor.learn.style.service.PlayAudioService
import com.brarenor.learn.style.service.PlayCallbackData
import com.brarenor.learn.style.service.PlayRefreshType
import org.joda.time.DateTime

/**
 * Seek-bar progress is treated as milliseconds and formatted as mm:ss, so 75000 shows "01:15".
 */
class AudioPlayController : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // Only drags move playback; progress set from service callbacks must not be sent back as a
        // seek.
        if (!fromUser) {
            return
        }
        playAudioBinder.service.handleAction(PlayAction.SEEK, progress)
        viewModel?.postPlaybackStatus(
            PlayVoiceProgressData(
                DateTime(progress.toLong()).toString("mm:ss"),
                progress
            )
        )
    }

    /**
     * While dragging, service callbacks are ignored so the thumb is not pulled back, and music is
     * muted. attach() must run first or audioManager!! throws.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
        audioManager!!.setStreamMute(AudioManager.STREAM_MUSIC, true)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        audioManager!!.setStreamMute(AudioManager.STREAM_MUSIC, false)
        tracking = false
    }

    private var seekBar: SeekBar? = null
    private var viewModel: LearnSongsViewModel? = null
    private var tracking = false

    private var audioManager: AudioManager? = null
    /**
     * Binders other than PlayAudioBinder are ignored, which leaves playAudioBinder unset.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.d("onServiceConnected")
            service?.let {
                if (it is PlayAudioBinder) {
                    playAudioBinder = it
                    playAudioBinder.service.isStarted
                    showLoading()
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    /**
     * Every method that touches the service throws until onServiceConnected has run.
     */
    private lateinit var playAudioBinder: PlayAudioBinder

    private fun handlePlayCallback(playCallbackData: PlayCallbackData) {
        // All callback types are dropped during a drag, including play/pause changes.
        if (tracking) {
            return
        }
        when (playCallbackData.type) {
            PlayRefreshType.REFRESH_PROGRESS -> {
                viewModel?.onPlayStateChanged(PlayEvent.HIDE_LOADING)
                viewModel?.postDynamicData(
                    PlayVoiceDurationData(
                        DateTime(playCallbackData.contentDuration).toString("mm:ss"),
                        playCallbackData.contentDuration.toInt()
                    )
                )
                viewModel?.postPlaybackStatus(
                    PlayVoiceProgressData(
                        DateTime(playCallbackData.currentPosition).toString("mm:ss"),
                        playCallbackData.currentPosition.toInt()
                    )
                )
            }
            PlayRefreshType.REFRESH_AUDIO -> {
                // The end of listening is signalled only when the last song of a homework list is
                // reached.
                if (viewModel?.isLastSong!! && viewModel?.isHomeworkSong!!) {
                    viewModel?.onPlayStateChanged(PlayEvent.LISTEN_END)
                }
                viewModel?.updatePlayPos(playCallbackData.pos)
            }
            PlayRefreshType.REFRESH_PLAY_STATUS -> {
                val v = viewModel ?: return
                if (playCallbackData.playWhenReady) {
                    v.onPlayStateChanged(PlayEvent.PLAY_START)
                } else {
                    v.onPlayStateChanged(PlayEvent.PLAY_PAUSE)
                }
            }
            else -> {
            }
        }
    }

    private fun showLoading() {
        viewModel?.onPlayStateChanged(PlayEvent.SHOW_LOADING)
        viewModel?.loadSongDetail()
    }

    private fun seekToPosition() {
        viewModel?.onPlayStateChanged(PlayEvent.SHOW_LOADING)
        viewModel?.onPlayStateChanged(PlayEvent.PLAY_START)
        // Requires currentPlayPos to be non-null; the view model is told PLAY_START before the
        // service moves.
        playAudioBinder.service.handleAction(PlayAction.POS, viewModel?.currentPlayPos!!)
    }

    fun startPlayback() {
        playAudioBinder.service.setSongInfo(viewModel?.homeworkId!!, viewModel?.songType!!.name)
        playAudioBinder.service.loadSongs(viewModel?.playlist!!)
        playAudioBinder.service.setPlayCallback {
            handlePlayCallback(it)
        }
    }

    /**
     * @param index -1 keeps the current position; an index past the end wraps to 0
     */
    fun playIndex(index: Int = -1) {
        val we = viewModel
        if (index == -1) {
            we?.updatePlayPos(we.currentPlayPos!!)
        } else {
            if (index > we?.totalCount!! - 1) {
                we?.setCurrentPlayPos(0)
                we?.updatePlayPos(we.currentPlayPos!!)
            } else {
                we?.setCurrentPlayPos(index)
                we?.updatePlayPos(we.currentPlayPos!!)
            }
        }
        seekToPosition()
    }

    fun bindService(context: Context) {
        val intent = Intent(context, PlayAudioService::class.java)
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    fun attach(seekBar: SeekBar, explainVM: LearnSongsViewModel) {
        this.seekBar = seekBar
        this.viewModel = explainVM
        audioManager = seekBar.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        seekBar.setOnSeekBarChangeListener(this)
    }

    /**
     * 切换歌曲
     * @param next true:下一首
     */
    fun skipTrack(next: Boolean) {
        val index = if (next) {
            viewModel?.currentPlayPos!! + 1
        } else {
            // When next is false, SINGLE mode replays the current song and other modes advance by
            // one.
            if (viewModel?.playMode!! == LoopMode.SINGLE) {
                viewModel?.currentPlayPos!!
            } else {
                if (viewModel?.isLastSong!! && viewModel?.isHomeworkSong!!) {
                    viewModel?.onPlayStateChanged(PlayEvent.LISTEN_END)
                }
                viewModel?.currentPlayPos!! + 1
            }
        }
        playIndex(index)
    }

    fun playPrevious() {
        playIndex(viewModel?.currentPlayPos!! - 1)
    }

    fun togglePlayback() {
        if (playAudioBinder.service.isPlaying()) {
            playAudioBinder.service.handleAction(PlayAction.PAUSE, 0)
            viewModel?.onPlayStateChanged(PlayEvent.PLAY_PAUSE)
        } else {
            playAudioBinder.service.handleAction(PlayAction.PLAY, 0)
            viewModel?.onPlayStateChanged(PlayEvent.PLAY_START)
        }

    }

    fun toggleCirculation() {
        // The action comes from the mode before the toggle, so the service and the view model
        // switch together.
        val action = if (viewModel?.playMode == LoopMode.ALL) {
            PlayAction.CIRCULATION_STATE_SINGLE
        } else {
            PlayAction.CIRCULATION_STATE_ALL
        }
        playAudioBinder.service.handleAction(action, 0)
        viewModel?.togglePlayMode()
    }

    fun isPlaying(): Boolean {
        return playAudioBinder.service.isPlaying()
    }

    /**
     * Clears the flag only. The stream stays muted if onStopTrackingTouch never ran.
     */
    fun finishTracking(){
        tracking = false
    }
}
