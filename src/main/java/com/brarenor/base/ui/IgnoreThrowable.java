/*
 * Shared no-op error handler that delayRun$default substitutes; it ignores the throwable but still
 * throws when handed null, through its parameter check.
 */
package com.brarenor.base.ui;

import kotlin.Unit;

final class IgnoreThrowable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IgnoreThrowable INSTANCE = new IgnoreThrowable();

    public final void ignore(Throwable th) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(th, "it");
    }

    IgnoreThrowable() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ignore((Throwable) obj);
        return Unit.INSTANCE;
    }
}
