package com.brarenor.base.ui

/**
 * Screen helpers called through an object.
 */
object ToastUtil {
    /** Runs [block] after [delayMillis] unless the screen is destroyed first; errors go to [error]. */
    fun postDelayed(activity: BaseActivity, delayMillis: Long, block: () -> Unit, error: (Throwable) -> Unit) =
        ActivityExtKt.runDelayed(activity, delayMillis, block, error)
}
