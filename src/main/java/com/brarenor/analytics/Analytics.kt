package com.brarenor.analytics

import com.brarenor.third.mta.MtaEvent
import com.tencent.stat.StatService

/**
 * Click events of screens that have no context at hand: sent through [StatHelper] with the
 * application it was started with (before the start they are dropped, as [StatHelper.trackEvent] drops them).
 */
object Analytics {
    fun track(content: String) =
        StatHelper.INSTANCE.trackEvent(StatHelper.INSTANCE.app, MtaEvent.CLICK, content)

    /** Sends the events still held back. */
    fun flush() {
        StatHelper.INSTANCE.app?.let { StatService.commitEvents(it, -1) }
    }
}
