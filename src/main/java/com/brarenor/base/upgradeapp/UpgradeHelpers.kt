package com.brarenor.base.upgradeapp

import android.os.Handler
import android.os.Looper
import android.view.View
import com.brarenor.base.helper.DebouncedClickKt
import com.orhanobut.logger.Logger
import kotlin.concurrent.thread

/**
 * Runs [block] when the receiver is true; returns the receiver, so an [ifNot] can follow.
 */
internal infix fun Boolean.checkIf(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/**
 * Runs [block] when the receiver is false.
 */
internal infix fun Boolean.ifNot(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}

/**
 * Runs [background] on a worker thread and hands its result to [ui] on the main thread.
 * A failure of [background] is logged and [ui] is not called.
 */
internal fun <T> await(background: () -> T, ui: (T) -> Unit) {
    thread {
        try {
            val result = background()
            Handler(Looper.getMainLooper()).post { ui(result) }
        } catch (e: Exception) {
            Logger.log(Logger.ERROR, "YJR", "await failed", e)
        }
    }
}

/**
 * Runs [click] on a tap, at most once in 500 ms.
 */
internal fun View.bindClick(click: () -> Unit) {
    DebouncedClickKt.debounceClicks(this) { click() }
}
