/*
 * Ends the given KeyItem through KeyItemManager after the host stops, unless the host resumes
 * first. ON_STOP starts a KeyTimer whose second callback ends the item. ON_RESUME cancels and
 * clears that timer. ON_DESTROY cancels any pending timer and releases the manager. The other
 * events only log.
 */
package com.brarenor.base.duration3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import duration.KeyItem
import duration.KeyItemManager
import duration.KeyTimer
import logging.Logger

class HostLifecycle(private val keyItem: KeyItem) : LifecycleObserver {
    private var timer: KeyTimer? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun create() {
        Logger.log(6,"Log2File","HostLifecycle ON_CREATE", null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        Logger.log(6,"Log2File","HostLifecycle ON_RESUME", null)
        timer?.cancel()
        timer = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        Logger.log(6,"Log2File","HostLifecycle ON_PAUSE", null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        Logger.log(6,"Log2File","HostLifecycle ON_STOP", null)
        // The first callback is empty; only the second one ends the item.
        val keyTimer = KeyTimer(
            {
            },
            {
                KeyItemManager.manager.endItem(keyItem)
            }
        )
        keyTimer.start()
        // Stored so that a later resume or destroy can cancel it.
        timer = keyTimer
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun start() {
        Logger.log(6,"Log2File","HostLifecycle ON_START", null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        timer?.cancel()
        timer = null
        KeyItemManager.manager.release()
        Logger.log(6,"Log2File","HostLifecycle ON_DESTROY", null)
    }
}
