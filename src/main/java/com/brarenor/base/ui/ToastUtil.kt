package com.brarenor.base.ui

import android.content.Context
import es.dmoral.toasty.Toasty

/**
 * Screen helpers called through an object.
 */
object ToastUtil {
    /** Runs [block] after [delayMillis] unless the screen is destroyed first; errors go to [error]. */
    fun postDelayed(activity: BaseActivity, delayMillis: Long, block: () -> Unit, error: (Throwable) -> Unit) =
        ActivityExtKt.runDelayed(activity, delayMillis, block, error)

    fun show(context: Context, message: String) = Toasty.normal(context, message).show()

    fun success(context: Context, message: String) = Toasty.success(context, message).show()

    fun warning(context: Context, message: String) = Toasty.warning(context, message).show()

    fun error(context: Context, message: String) = Toasty.error(context, message).show()
}
