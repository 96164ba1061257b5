package com.brarenor.base.helper;

public final class NullCheckKt {
    /**
     * Runs block only when receiver$0 is null. A non-null receiver does nothing.
     */
    public static final void runIfNull(final Object receiver$0, d.d.a.a_2<d.m> block) {
        d.d.b.j.b(block, "block");
        if (receiver$0 == null) {
            block.a();
        }
    }
}
