package com.brarenor.base.helper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs [background] on the io scheduler and hands its result to [ui] on the main thread.
 */
fun <T : Any> doAsync(background: () -> T, ui: (T) -> Unit): Disposable =
    Observable.fromCallable(background)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ ui(it) }, { it.printStackTrace() })
