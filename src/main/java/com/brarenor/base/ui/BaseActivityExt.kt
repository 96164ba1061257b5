package com.brarenor.base.ui

import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType

/**
 * Kotlin forms of the screen helpers of [BaseActivity] and [ActivityExtKt], with default arguments.
 */
fun BaseActivity.toast(message: String) = ActivityExtKt.showToast(this, message)

fun BaseActivity.runDelayed(delayMillis: Long, block: () -> Unit, error: (Throwable) -> Unit = {}) =
    ActivityExtKt.runDelayed(this, delayMillis, block, error)

/**
 * Success with data goes to [onSuccess]; an error goes to [onError] when one is given, else it is
 * shown as [BaseActivity.handleResult] shows it.
 */
/**
 * A list page's answer: its data goes to [success] (an error is shown as [BaseActivity.handleResult]
 * shows it, and takes down the loading); either way the refresh ends and the items are shown.
 */
fun <T> RecyclerListActivity.observeResource(resource: ArchData<T>?, success: (T) -> Unit) {
    handleResource(resource, null, success)
    if (resource?.data == null) hideProgress()
    finishRefresh()
}

fun <T> BaseActivity.handleResource(resource: ArchData<T>?, onError: ((String) -> Unit)? = null, onSuccess: (T) -> Unit) {
    if (resource != null && resource.type == ResultType.ERROR && onError != null) {
        onError(resource.typeMsg)
        return
    }
    handleResult(resource) { onSuccess(it) }
}
