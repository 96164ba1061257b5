/*
 * Kotlin function object passed to FragmentUtils.withActivity when the settings screen reads its
 * cache size; the generic invoke casts its argument to FragmentActivity and forwards to the typed
 * invoke, which throws on null and then queries the internal and external cache directories.
 */
package com.brarenor.offline.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ClearCacheDirsAction extends Lambda implements Function1 {
    public static final ClearCacheDirsAction INSTANCE = new ClearCacheDirsAction();

    @Override
    public Object invoke(Object value) {
        this.invoke((FragmentActivity) value);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Only looks up the cache directories; the results are not used.
        it.getCacheDir();
        it.getExternalCacheDir();
    }

    ClearCacheDirsAction() {
        super(1);
    }
}
