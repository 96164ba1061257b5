package com.brarenor.base

import android.app.Application
import com.brarenor.analytics.StatHelper
import com.brarenor.b.evaluation.EvaluationHelper
import com.brarenor.b.upgrade.UpgradeManager
import com.brarenor.third.jpush.JPushHelper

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
        // Bugly (crash reports, upgrade) is the real SDK: its start reports to Bugly's servers
        UpgradeManager.INSTANCE.init(application)
        EvaluationHelper.init(application)
        JPushHelper.instance.init(application)
    }
}
