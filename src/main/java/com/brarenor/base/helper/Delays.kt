package com.brarenor.base.helper

import io.reactivex.disposables.Disposable

/**
 * Runs [block] on the main thread after [delayMillis]; see [TimeKt.runDelayed].
 */
fun runDelayed(delayMillis: Long, block: () -> Unit, error: (Throwable) -> Unit = {}): Disposable =
    TimeKt.runDelayed(delayMillis, block, error)
