package com.brarenor.base.ui

import androidx.fragment.app.FragmentActivity
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType

/**
 * Kotlin forms of the screen helpers of [BaseFragment] and [FragmentUiKt], with default arguments.
 */
fun BaseFragment.toast(message: String) = FragmentUiKt.withActivity(this) { ToastUtil.show(it, message) }

fun BaseFragment.toastSuccess(message: String) = FragmentUiKt.withActivity(this) { ToastUtil.success(it, message) }

fun BaseFragment.toastError(message: String) = FragmentUiKt.showToast(this, message)

fun BaseFragment.withActivity(block: (FragmentActivity) -> Unit) = FragmentUiKt.withActivity(this, block)

fun BaseFragment.runDelayed(delayMillis: Long, block: () -> Unit, error: (Throwable) -> Unit = {}) =
    FragmentUiKt.delayRun(this, delayMillis, block, error)

/**
 * Success with data goes to [onSuccess]; an error goes to [onError] when one is given, else it is
 * shown as [BaseFragment.handleResult] shows it.
 */
fun <T> BaseFragment.handleResource(resource: ArchData<T>?, onError: ((String) -> Unit)? = null, onSuccess: (T) -> Unit) {
    if (resource != null && resource.type == ResultType.ERROR && onError != null) {
        onError(resource.typeMsg)
        return
    }
    handleResult(resource, {}) { onSuccess(it) }
}
