/*
 * Forwards to DebouncedClickKt.debounceClicks, so clicks within 500 ms after a handled one are
 * dropped and the returned Disposable ends the subscription.
 */
package com.brarenor.base.helper;

import android.view.View;

public final class ViewClickKt {

    public static final io.reactivex.disposables.Disposable onViewClick(View view, kotlin.jvm.functions.Function0<kotlin.Unit> click) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(click, "click");
        return DebouncedClickKt.debounceClicks(view, click);
    }
}
