/*
 * Drives audio playback for a list of AudioItem entries and is tied to its owner's lifecycle.
 * ON_CREATE builds the player and the control dispatcher and attaches the listener, and ON_DESTROY
 * tears these down if they were built. After that, setPlaylist stores the list, marks its first
 * item current and prepares it. playById then either reuses the current media or builds a new
 * source. The listener logs player changes and posts a CurrentAudioEvent through the LiveData
 * given to setEventLiveData.
 */
package com.brarenor.base.service

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.r_2
import b8.l0_2
import b8.x_2
import java.io.File
import playback.AudioItem
import playback.CurrentAudioEvent
import playback.PlayEvent
import playback.PlayerStateFormatter
import x8.s_2
import x8.t_2
import z6.h_2
import z6.i_2
import z6.l1_2
import z6.n_2
import z6.v1_2
import z6.x0_2

class PlayAudioDispatcher(ctx: Context) : LifecycleObserver {
    private val tag = "PlayAudioDispatcher"
    private val context: Context = ctx
    /**
     * Filled only by setPlaylist, and searched by mediaId in playById.
     */
    private val audioList = ArrayList<AudioItem>()
    private lateinit var exoPlayer: v1_2
    private lateinit var controlDispatcher: h_2
    private var eventLiveData: r_2<PlayEvent>? = null
    private var dataSourceFactory: t_2.b_2? = null
    private var cache: s_2? = null
    /**
     * This is the item whose media was last prepared. playAudio compares its mediaId to choose
     * between the same-item branch and a new media source.
     */
    private var currentAudio: AudioItem? = null

    private val listener = object : l1_2.a_2 {
        override fun t(state: Int) {
            super.t(state)
            Log.e(tag, "onPlaybackStateChanged() called with: state = " + PlayerStateFormatter.playbackStateName(state))
            // State 4 is the only state that posts an event. The event carries currentAudio, which
            // setPlaylist or playAudio sets before it prepares any media.
            if (state == 4) {
                val currentItem = currentAudio
                postEvent(CurrentAudioEvent(currentItem!!))
            }
        }

        override fun Y(isPlaying: Boolean) {
            super.Y(isPlaying)
            Log.e(tag, "onIsPlayingChanged() called with: isPlaying = $isPlaying")
        }

        override fun O(playWhenReady: Boolean, reason: Int) {
            super.O(playWhenReady, reason)
            Log.e(tag, "onPlayWhenReadyChanged() called with: playWhenReady = $playWhenReady, reason = " + PlayerStateFormatter.playWhenReadyReasonName(reason))
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            super.onRepeatModeChanged(repeatMode)
            Log.e(tag, "onRepeatModeChanged() called with: repeatMode = " + PlayerStateFormatter.repeatModeName(repeatMode))
        }

        override fun g(reason: Int) {
            super.g(reason)
            Log.e(tag, "onPositionDiscontinuity() called with: reason = " + PlayerStateFormatter.discontinuityReasonName(reason))
        }

        override fun N(error: n_2) {
            super.N(error)
            Log.e(tag, "onPlayerError() called with: error = $error")
        }
    }

    private fun createMediaSource(audio: AudioItem): x_2 {
        // The plain data source factory and the cache are each built once, on first use, and
        // reused for every later item.
        if (dataSourceFactory == null) {
            dataSourceFactory = t_2.b_2()
        }
        if (cache == null) cache = s_2(context)
        val mediaSource: l0_2
        // A non-empty localPath takes priority: the file Uri goes through the factory built on the
        // cache. Otherwise the remote url goes through the plain factory. The mediaId is set in
        // both branches.
        mediaSource = if (!TextUtils.isEmpty(audio.localPath)) {
            val factory = l0_2.b_2(
                cache!!
            )
            factory.b(
                x0_2.c_2()
                    .h(Uri.fromFile(File(audio.localPath)))
                    .d(audio.mediaId).a()
            )
        } else {
            l0_2.b_2(
                dataSourceFactory!!
            ).b(
                x0_2.c_2()
                    .i(audio.url)
                    .d(audio.mediaId)
                    .a()
            )
        }
        return mediaSource
    }

    private fun playAudio(audio: AudioItem, playWhenReady: Boolean, startPosition: Long) {
        // Example: if the current id is "a" and the request is "a", the prepared media is kept and
        // startPosition and playWhenReady are passed on. If the request is "b", "b" becomes
        // current and a new source is prepared, and startPosition is not passed on.
        val sameTask = currentAudio!!.mediaId == audio.mediaId
        if (sameTask) {
            controlDispatcher.b(exoPlayer, 0, startPosition)
            controlDispatcher.e(exoPlayer, playWhenReady)
        } else {
            currentAudio = audio
            preparePlayer(createMediaSource(audio), playWhenReady)
            controlDispatcher.c(exoPlayer, 0)
        }
    }

    private fun postEvent(event: PlayEvent) {
        eventLiveData?.m(event)
    }

    private fun preparePlayer(mediaSource: x_2, playWhenReady: Boolean) {
        exoPlayer.S0(mediaSource)
        controlDispatcher.f(exoPlayer)
        controlDispatcher.e(exoPlayer,playWhenReady)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        exoPlayer = v1_2.b_2(context).w()
        exoPlayer.x(listener)
        controlDispatcher = i_2()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        // Covers an ON_DESTROY that arrives without a preceding ON_CREATE, in which case exoPlayer
        // was never assigned.
        if (::exoPlayer.isInitialized) {
            exoPlayer.v(listener)
            exoPlayer.O0()
        }
    }

    fun playById(mediaId: String, startPosition: Long) {
        // Each public player call returns silently until ON_CREATE has assigned exoPlayer.
        if (!::exoPlayer.isInitialized) return
        val index = audioList.indexOfFirst { it.mediaId == mediaId  }
        playAudio(audioList[index],true,startPosition)
    }

    fun pause(){
        if (!::exoPlayer.isInitialized) return
        if (exoPlayer.Y()) {
            controlDispatcher.e(exoPlayer, false)
        }
    }

    fun setPlaylist(
        audioList: List<AudioItem>,
        autoPlay: Boolean
    ) {
        if (!::exoPlayer.isInitialized) return
        // An empty list is ignored, and the previous playlist and current item stay in place.
        if (audioList.isEmpty()) return
        this.audioList.clear()
        this.audioList.addAll(audioList)
        // The first item is prepared whatever the previous current item was, with no same-item
        // check like the one in playAudio.
        val first = audioList[0]
        currentAudio = first
        preparePlayer(createMediaSource(first), autoPlay)
    }

    fun setEventLiveData(liveData: r_2<PlayEvent>?) {
        eventLiveData = liveData
    }
}
