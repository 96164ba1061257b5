/*
 * Error callback that accepts an (errorMsg, code) pair and does nothing beyond the non-null check
 * on the message. One shared instance is built in the static block, for calls whose failures need
 * no report.
 */
package com.brarenor.offline.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class IgnoreErrorHandler extends Lambda implements Function2 {
    public static final IgnoreErrorHandler instance;

    public final void ignoreError(String errorMsg, int code) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(errorMsg, "errorMsg");
    }

    @Override
    public Object invoke(Object errorMsg, Object code) {
        this.ignoreError((String)errorMsg, ((Number)code).intValue());
        return Unit.INSTANCE;
    }

    IgnoreErrorHandler() {
        super(2);
    }

    static {
        IgnoreErrorHandler handler = new IgnoreErrorHandler();
        instance = handler;
    }
}
