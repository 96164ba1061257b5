/*
 * Drives a single MediaPlayer through the items of ListenExplainViewModel. bindSeekBar must come
 * first, because every other method does nothing without the view model. selectItem makes the view
 * model switch items, drops any old player and prepares a new one asynchronously. onPrepared
 * starts it, and while it plays a handler ticks every 500 ms to report the position. onCompletion
 * moves on to the next item or, after the last one, releases the player and reports the end of the
 * list.
 */
package com.brarenor.homework.ui.activity

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import com.brarenor.homework.viewmodel.ExplainDynamicData
import com.brarenor.homework.viewmodel.ListenDynamicData
import com.brarenor.homework.viewmodel.ListenEvent
import com.brarenor.homework.viewmodel.ListenExplainViewModel
import com.brarenor.httpserver.HostSetting

/**
 * Plays the listen-explain list with a MediaPlayer, one item after the other, and reports to the
 * view model what happens (loading, start, pause, the position, an item's end, the list's end).
 */
class PlayerController : MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    private var viewModel: ListenExplainViewModel? = null
    private var player: MediaPlayer? = null
    /**
     * False from release until onPrepared, so pause, replay and seeking do nothing on a player
     * that is still loading.
     */
    private var prepared = false
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            reportPosition()
            handler.postDelayed(this, 500)
        }
    }

    fun bindSeekBar(seekBar: SeekBar, viewModel: ListenExplainViewModel) {
        this.viewModel = viewModel
        seekBar.setOnSeekBarChangeListener(this)
    }

    /** Plays the item at [index] from its start; -1 plays the current item. */
    fun selectItem(index: Int = -1) {
        val model = viewModel ?: return
        model.selectItem(index)
        // Releasing first stops the old item's ticker and frees its player before the new one is
        // built, so two items never play at once.
        release()
        model.onListenEvent(ListenEvent.SHOW_LOADING)
        player = MediaPlayer().also {
            it.setOnPreparedListener(this)
            it.setOnCompletionListener(this)
            it.setOnErrorListener(this)
            it.setDataSource(mediaUrl(model.audioPath))
            it.prepareAsync()
        }
    }

    /** Pauses a playing item, or goes on with a paused one. */
    fun pause() {
        val current = player ?: return
        if (!prepared) return
        if (current.isPlaying) {
            current.pause()
            handler.removeCallbacks(ticker)
            viewModel?.onListenEvent(ListenEvent.PLAY_PAUSE)
        } else {
            start(current)
        }
    }

    fun replay() {
        val current = player ?: return
        if (!prepared) return
        current.seekTo(0)
        start(current)
    }

    fun playPrev() {
        val model = viewModel ?: return
        // At index 0 nothing happens; there is no wrap-around to the last item.
        if (model.currentIndex > 0) selectItem(model.currentIndex - 1)
    }

    fun playNext() {
        val model = viewModel ?: return
        if (!model.isLastItem) selectItem(model.currentIndex + 1)
    }

    fun release() {
        handler.removeCallbacks(ticker)
        prepared = false
        player?.release()
        player = null
    }

    override fun onPrepared(mp: MediaPlayer) {
        prepared = true
        viewModel?.onListenEvent(ListenEvent.HIDE_LOADING)
        viewModel?.setExplainDynamicData(ExplainDynamicData(time(mp.duration), mp.duration))
        start(mp)
    }

    /** An item that ends is reported; the next one plays, and after the last the list has ended. */
    override fun onCompletion(mp: MediaPlayer) {
        val model = viewModel ?: return
        // The ticker is stopped first, so no later position report overwrites the full-length
        // value set next.
        handler.removeCallbacks(ticker)
        model.setListenDynamicData(ListenDynamicData(time(mp.duration), mp.duration))
        model.onListenEvent(ListenEvent.PLAY_END)
        if (model.isLastItem) {
            release()
            model.onListenEvent(ListenEvent.LISTEN_END)
        } else {
            selectItem(model.currentIndex + 1)
        }
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        // The failed player is dropped. Returning true marks the error as handled, so MediaPlayer
        // does not also call onCompletion and move to the next item.
        release()
        viewModel?.onListenEvent(ListenEvent.HIDE_LOADING)
        viewModel?.onListenEvent(ListenEvent.PLAY_PAUSE)
        return true
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags seek; changes made by code are ignored, so updating the bar never moves
        // playback.
        if (fromUser && prepared) player?.seekTo(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}

    private fun start(mp: MediaPlayer) {
        mp.start()
        viewModel?.onListenEvent(ListenEvent.PLAY_START)
        // post runs the ticker at once, and the ticker then reschedules itself every 500 ms until
        // removeCallbacks stops it.
        handler.post(ticker)
    }

    private fun reportPosition() {
        val current = player ?: return
        viewModel?.setListenDynamicData(ListenDynamicData(time(current.currentPosition), current.currentPosition))
    }

    /**
     * For 125000 ms this gives 125000/60000 = 2 minutes and 125000/1000 % 60 = 5 seconds, shown as
     * 2:05.
     */
    private fun time(millis: Int): String = String.format("%d:%02d", millis / 60000, millis / 1000 % 60)

    /** A path of the backend's media ("/media/…") is fetched from the backend's address. */
    private fun mediaUrl(path: String): String = if (path.startsWith("/")) HostSetting.backendUrl() + path else path
}
