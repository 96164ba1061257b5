/*
 * Unbinds a ServiceConnection from a FragmentActivity when that activity's lifecycle reaches
 * ON_DESTROY; ON_CREATE only logs. The activity is held through a weak reference, so the observer
 * does not keep it reachable.
 */
package com.brarenor.base.service

import android.content.ServiceConnection
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference
import logging.Logger

class AutoUnBindServiceObserver(
    act: FragmentActivity,
    private val connection: ServiceConnection
) : LifecycleObserver {
    private val activityRef: WeakReference<FragmentActivity> = WeakReference(act)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        Logger.log(6, "YJR", "@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)", null)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        Logger.log(6, "YJR", "@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)", null)
        // If the activity has already been collected, nothing is unbound.
        val activity = activityRef.get() ?: return
        activity.unbindService(connection)
        Logger.log(6, "YJR", "解绑服务 a=$activity", null)
    }
}
