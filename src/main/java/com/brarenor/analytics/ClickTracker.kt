package com.brarenor.analytics

import android.content.Context
import com.brarenor.third.mta.MtaEvent

/**
 * Click and display events of the screens, sent through [StatHelper].
 */
object ClickTracker {
    fun trackClick(context: Context?, content: String) =
        StatHelper.INSTANCE.trackEvent(context, MtaEvent.CLICK, content)

    fun trackShow(context: Context?, content: String) =
        StatHelper.INSTANCE.trackEvent(context, SHOW, content)

    private const val SHOW = "SHOW"
}
