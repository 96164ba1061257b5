/*
 * Shared no-op Function1 that handleResult$default passes as error; invoke unboxes through Number,
 * so a non-number argument throws.
 */
package com.brarenor.base.ui;

import kotlin.Unit;

final class IgnoreInt extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IgnoreInt INSTANCE = new IgnoreInt();

    public final void ignore(int i) {
    }

    IgnoreInt() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        ignore(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
