package com.brarenor.lebo

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.hpplay.sdk.source.api.IConnectListener
import com.hpplay.sdk.source.api.ILelinkPlayerListener
import com.hpplay.sdk.source.api.LelinkPlayerInfo
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Casting to a TV through the Lelink SDK: searches receivers ([getMediaRouteDevices]), connects to
 * the chosen one ([selectDevice], [getConnectionState]) and plays videos there ([play]), telling the
 * [DlnaPlayCallback]s what plays.
 */
object CastManager {
    private val sdk: LelinkSourceSDK get() = LelinkSourceSDK.getInstance()
    private val devices = MutableLiveData<List<CastDevice>>(emptyList())
    private val connectionState = MutableLiveData<CastState>(Idle)
    private var stateVersion = 0
    private val callbacks = CopyOnWriteArrayList<DlnaPlayCallback>()
    private var prepared = false
    private var playing: DlnaPlayData? = null

    /** The receiver connected last, if any. */
    var selectedDevice: CastDevice? = null
        private set

    private val browseListener = IBrowseListener { resultCode, list ->
        if (resultCode == IBrowseListener.BROWSE_SUCCESS) {
            devices.value = list.map { CastDevice(it) }
        }
    }

    private val connectListener = object : IConnectListener {
        override fun onConnect(serviceInfo: LelinkServiceInfo, extra: Int) {
            selectedDevice = devices.value?.firstOrNull { it.lelink == serviceInfo } ?: CastDevice(serviceInfo)
            setState(Started)
        }

        override fun onDisconnect(serviceInfo: LelinkServiceInfo, what: Int, extra: Int) {
            if (selectedDevice?.lelink == serviceInfo) selectedDevice = null
            playing = null
            setState(Idle)
        }
    }

    private val playerListener = object : ILelinkPlayerListener {
        override fun onLoading() {}

        override fun onStart() = report(playing?.position ?: 0)

        override fun onStop() {
            playing = null
        }

        override fun onError(what: Int, extra: Int) {
            playing = null
        }

        override fun onPositionUpdate(duration: Long, position: Long) = report((position * 1000).toInt())
    }

    private fun setState(state: CastState) {
        stateVersion++
        connectionState.value = state
    }

    init {
        sdk.setConnectListener(connectListener)
        sdk.setPlayListener(playerListener)
    }

    private fun report(position: Int) {
        val data = playing ?: return
        val played = data.copy(position = position, deviceName = selectedDevice?.lelink?.name ?: "")
        callbacks.forEach { it.onPlayData(played) }
    }

    /** Binds the SDK once. */
    fun prepare(context: Context) {
        if (prepared) return
        // the app's Lelink keys are not in the code
        sdk.bindSdk(context.applicationContext, "", "")
        prepared = true
    }

    fun createBrowser() {
        sdk.setBrowseResultListener(browseListener)
        sdk.startBrowse()
    }

    fun refresh() {
        sdk.stopBrowse()
        sdk.startBrowse()
    }

    fun destroyBrowser() {
        sdk.stopBrowse()
        sdk.setBrowseResultListener(null)
    }

    fun getMediaRouteDevices(): LiveData<List<CastDevice>> = devices

    /**
     * The connection's changes from now on: a device list opened while casting goes on does not
     * take the standing state for the answer to its own choice.
     */
    fun getConnectionState(): LiveData<CastState> {
        val since = stateVersion
        val changes = MediatorLiveData<CastState>()
        changes.addSource(connectionState) { if (stateVersion > since) changes.value = it }
        return changes
    }

    fun stateLiveData(): LiveData<CastState> = connectionState

    fun selectDevice(device: CastDevice) {
        setState(Connecting)
        sdk.connect(device.lelink)
    }

    /** Plays [data] on the connected receiver from its position. */
    fun play(data: DlnaPlayData) {
        if (selectedDevice == null) return
        playing = data
        val info = LelinkPlayerInfo()
        info.type = LelinkPlayerInfo.TYPE_VIDEO
        info.url = data.url
        info.startPosition = data.position / 1000
        sdk.startPlayMedia(info)
    }

    /** Moves what plays on the receiver to [position] (milliseconds). */
    fun setProgress(position: Int) {
        if (playing != null) sdk.seekTo(position / 1000)
    }

    /** Stops casting and lets the receiver go. */
    fun exit() {
        sdk.stopPlay()
        selectedDevice?.let { sdk.disConnect(it.lelink) }
        playing = null
    }

    fun addCallback(callback: DlnaPlayCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun removeCallback(callback: DlnaPlayCallback) {
        callbacks.remove(callback)
    }
}
