package com.brarenor.base.helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs [block] on the main thread after [delayMillis]; see [TimeKt.runDelayed].
 */
fun runDelayed(delayMillis: Long, block: () -> Unit, error: (Throwable) -> Unit = {}): Disposable =
    TimeKt.runDelayed(delayMillis, block, error)

/**
 * Runs [background] on the io scheduler and hands its result to [ui] on the main thread. An
 * exception goes to [onError] instead.
 */
fun <T : Any> doAsync(background: () -> T, onError: (Throwable) -> Unit = {}, ui: (T) -> Unit): Disposable =
    Observable.fromCallable(background)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ ui(it) }, { onError(it) })
