package com.brarenor.base.ui;

import d.m;

/**
 * Shared no-op Int callback, used as handleResult's default error handler.
 */
final class IgnoreInt extends d.d.b.k implements d.d.a.b_2 {
    public static final IgnoreInt INSTANCE = new IgnoreInt();

    public final void ignore(int i) {
    }

    IgnoreInt() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        ignore(((Number) obj).intValue());
        return m.a;
    }
}
