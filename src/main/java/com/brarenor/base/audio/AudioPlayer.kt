/*
 * Plays one audio path at a time through a shared MediaPlayer, reporting its life cycle to an
 * AudioCallback and keeping an optional SeekBar in step. play() resets earlier playback, which
 * fires the old callback's onStop, then builds a fresh player and prepares it asynchronously.
 * onPrepared starts playback and a Handler loop that pushes the position to bar and callback every
 * 100 ms until completion, error, reset or a drag removes the pending message. Dragging mutes the
 * music stream and seeks; releasing unmutes and resumes the loop if still playing.
 */
package com.brarenor.base.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import android.widget.SeekBar
import com.brarenor.base.helper.NullCheckKt
import java.lang.ref.WeakReference

@SuppressLint("StaticFieldLeak")
object AudioPlayer : MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener {
    private var callback: AudioCallback? = null
    private var mediaPlayer: MediaPlayer? = null
    private var handler: ProgressHandler? = null
    /**
     * Length in milliseconds, zero until onPrepared.
     */
    private var duration: Long = 0
    private var seekBarRef: WeakReference<SeekBar>? = null
    private var audioManager: AudioManager? = null
    private var tracking = false
    private const val WHAT_UPDATE_PROGRESS = 1000

    private fun bindSeekBar() {
        seekBarRef?.get()?.let {
            // audioManager is set only here, so the touch callbacks need setSeekBar called with a
            // live bar first.
            audioManager = it.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            it.setOnSeekBarChangeListener(this)
        }
    }

    fun setSeekBar(seekBar: SeekBar?) {
        this.seekBarRef = WeakReference(seekBar)
        bindSeekBar()
    }

    fun play(path: String, callback: AudioCallback) {
        // Passing false keeps the bound seek bar; since mediaPlayer ends up null, a new player is
        // always created below.
        reset(false)
        this.callback = callback
        // The handler is built once and reused across plays.
        NullCheckKt.runIfNull(handler) { handler = ProgressHandler(this) }
        NullCheckKt.runIfNull(mediaPlayer) { createPlayer() }
        mediaPlayer?.setDataSource(path)
        mediaPlayer?.prepareAsync()
    }

    fun reset(withSeekBar: Boolean = true) {
        if (withSeekBar) {
            seekBarRef?.get()?.progress = 0
            seekBarRef = null
        }
        if (callback != null) {
            callback!!.onStop()
            callback = null
        }
        mediaPlayer?.let {
            it.stop()
            it.release()
            mediaPlayer = null
        }
        handler?.removeMessages(WHAT_UPDATE_PROGRESS)
        duration = 0
    }

    private fun createPlayer() {
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnErrorListener(this)
    }

    private fun updateProgress() {
        // Milliseconds, matching the max set in onPrepared.
        seekBarRef?.get()?.progress = mediaPlayer!!.currentPosition
        callback?.onProgress(duration, mediaPlayer!!.currentPosition.toLong())
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // The last tick may be up to 100 ms early, so the full duration is reported to mark the
        // end.
        callback?.onProgress(duration, duration)
        handler?.removeMessages(WHAT_UPDATE_PROGRESS)
        callback?.onCompletion()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        callback?.onError()
        handler?.removeMessages(WHAT_UPDATE_PROGRESS)
        // Returning false makes MediaPlayer also call onCompletion after this.
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
        callback?.onPrepared()
        mediaPlayer?.start()
        seekBarRef?.get()?.max = mediaPlayer!!.duration
        duration = mediaPlayer!!.duration.toLong()
        handler?.sendEmptyMessage(WHAT_UPDATE_PROGRESS)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Ignores the updates made by updateProgress so they do not seek.
        if (!fromUser) return
        mediaPlayer?.seekTo(progress)
        callback?.onProgress(duration, progress.toLong())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        tracking = true
        audioManager!!.setStreamMute(AudioManager.STREAM_MUSIC, true)
        handler?.removeMessages(WHAT_UPDATE_PROGRESS)
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        audioManager!!.setStreamMute(AudioManager.STREAM_MUSIC, false)
        tracking = false
        if (mediaPlayer?.isPlaying == true) handler?.sendEmptyMessage(WHAT_UPDATE_PROGRESS)
    }

    private class ProgressHandler(player: AudioPlayer) : Handler() {

        private val audioPlayerRef = WeakReference(player)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            audioPlayerRef.get()?.run {
                // Reposting first keeps the 100 ms loop going until removeMessages cancels it.
                sendEmptyMessageDelayed(WHAT_UPDATE_PROGRESS, 100)
                updateProgress()
            }
        }
    }
}
