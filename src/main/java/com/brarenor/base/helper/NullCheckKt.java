/*
 * Runs the block only when the given object is null; with a non-null object it does nothing.
 */
package com.brarenor.base.helper;

public final class NullCheckKt {
    public static final void runIfNull(final Object receiver$0, kotlin.jvm.functions.Function0<kotlin.Unit> block) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(block, "block");
        if (receiver$0 == null) {
            block.invoke();
        }
    }
}
