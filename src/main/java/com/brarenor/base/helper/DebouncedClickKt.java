/*
 * Wraps a view's click stream so that a burst of taps runs the handler only once.
 */
package com.brarenor.base.helper;

import android.view.View;

import java.util.concurrent.TimeUnit;

public final class DebouncedClickKt {

    public static final io.reactivex.disposables.Disposable debounceClicks(View receiver$0, final kotlin.jvm.functions.Function0<kotlin.Unit> click) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(receiver$0, "receiver$0");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(click, "click");
        // throttleFirst passes the first click and drops the rest within the following 500 ms; for
        // example, taps at 0, 200 and 600 ms run the handler at 0 and 600.
        io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding2.view.RxView.clicks(receiver$0).throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public final void accept(Object it) {
                        click.invoke();
                    }
                });
        if (disposable == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        // The caller must dispose this to stop listening and release the view and the handler.
        return disposable;
    }
}
