/*
 * Hosts a PlayAudioDispatcher inside a LifecycleService so the player follows the service's
 * lifecycle, and hands it to clients through a PlayAudioBinder.
 */
package com.brarenor.base.service

import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleService
import playback.PlayAudioBinder

class PlayAudioService:LifecycleService() {
    /**
     * The service is the dispatcher's context, and the dispatcher is handed to lifecycle.addObserver in
     * onCreate.
     */
    private val dispatcher = PlayAudioDispatcher(this)
    private var binder: PlayAudioBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // One binder is created on the first bind and then reused. unbindService clears it, so the
        // next bind wraps the same dispatcher in a new binder.
        if (binder == null) {
            binder = PlayAudioBinder(dispatcher)
        }
        return binder
    }

    override fun unbindService(conn: ServiceConnection) {
        super.unbindService(conn)
        binder = null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreate() {
        super.onCreate()
        // Adding the observer after super.onCreate still delivers ON_CREATE to the dispatcher,
        // which then builds its player.
        lifecycle.addObserver(dispatcher)
    }

    override fun getLifecycle(): Lifecycle {
        return super.getLifecycle()
    }
}
