package com.brarenor.analytics

import android.content.Context
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.third.mta.MtaEvent

/**
 * Click and display events of the screens, sent through [StatHelper].
 */
object ClickTracker {
    fun trackClick(context: Context?, content: String) =
        StatHelper.INSTANCE.trackEvent(context, MtaEvent.CLICK, content)

    /** A click on [content] under [key] (the key's reported name is [ClickParamKeyEnum.msg]). */
    fun track(context: Context?, key: ClickParamKeyEnum, content: String) =
        StatHelper.INSTANCE.trackEvent(context, key.msg(), content)

    fun trackClick(context: Context?, key: ClickParamKeyEnum, content: String) = track(context, key, content)

    /** A key/value of the screen being opened, e.g. where it was opened from ("SONG_SOURCE") or its module. */
    fun trackParam(context: Context?, key: String, value: String) =
        StatHelper.INSTANCE.trackEvent(context, key, value)

    fun putParam(context: Context?, key: String, value: String) = trackParam(context, key, value)

    fun trackShow(context: Context?, content: String) =
        StatHelper.INSTANCE.trackEvent(context, SHOW, content)

    /** Called when the account is cancelled; the analytics here keep no per-account state to drop. */
    fun clear() = Unit

    fun reset() = clear()

    private const val SHOW = "SHOW"
}
