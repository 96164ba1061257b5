package com.brarenor.base.helper

import android.view.View
import io.reactivex.disposables.Disposable

/**
 * Binds a click to [block] through [DebouncedClickKt.debounceClicks] (500 ms window). The returned
 * handle can go to the screen's addDisposable, so the binding ends with the screen.
 */
fun View.click(block: () -> Unit): Disposable = DebouncedClickKt.debounceClicks(this, block)
