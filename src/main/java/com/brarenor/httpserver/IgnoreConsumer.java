package com.brarenor.httpserver;

/**
 * Ignores every value it receives; the cast fails on any other type.
 */
final class IgnoreConsumer<T> implements c.a.d.d_2 {
    public static final IgnoreConsumer INSTANCE = new IgnoreConsumer<>();

    public final void onSubscribe(c.a.b.b_2 it) {
    }

    @Override
    public void accept(Object value) {
        onSubscribe((c.a.b.b_2) value);
    }
}
