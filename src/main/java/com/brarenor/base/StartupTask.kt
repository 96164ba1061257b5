package com.brarenor.base

import android.app.Application
import com.brarenor.analytics.StatHelper

/**
 * Start-up work that waits for the user's consent to the privacy policy: the main screen runs it,
 * and only the first run does anything.
 */
object StartupTask {
    /** Set by [AppInitializer] when the process starts. */
    lateinit var application: Application
    private var started = false

    fun run() {
        if (started) return
        started = true
        StatHelper.INSTANCE.init(application)
    }
}
