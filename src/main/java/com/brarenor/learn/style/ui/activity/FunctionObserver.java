/*
 * Adapts a Kotlin single-argument function to the LiveData Observer interface, so a lambda
 * receives each change notification.
 */
package com.brarenor.learn.style.ui.activity;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Passes every observed value to a Kotlin function.
 */
final class FunctionObserver implements Observer {
    private final Function1 function;

    FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final void onChanged(Object t) {
        // The function's return value is discarded.
        this.function.invoke(t);
    }
}
