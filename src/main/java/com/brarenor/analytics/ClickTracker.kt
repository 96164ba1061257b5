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

    /** Called when the account is cancelled; the analytics here keep no per-account state to drop. */
    fun clear() = Unit

    private const val SHOW = "SHOW"
}
