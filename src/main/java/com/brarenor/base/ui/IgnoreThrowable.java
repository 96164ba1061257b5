package com.brarenor.base.ui;

import d.m;

/**
 * Shared no-op Throwable callback, used as delayRun's default error handler.
 */
final class IgnoreThrowable extends d.d.b.k implements d.d.a.b_2 {
    public static final IgnoreThrowable INSTANCE = new IgnoreThrowable();

    public final void ignore(Throwable th) {
        d.d.b.j.b(th, "it");
    }

    IgnoreThrowable() {
        super(1);
    }

    @Override
    public Object a(Object obj) {
        ignore((Throwable) obj);
        return m.a;
    }
}
