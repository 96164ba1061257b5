/*
 * Consumer that observe passes as the onSubscribe callback; it receives the subscription's
 * Disposable and drops it.
 */
package com.brarenor.httpserver;

final class IgnoreConsumer<T> implements io.reactivex.functions.Consumer {
    public static final IgnoreConsumer INSTANCE = new IgnoreConsumer<>();

    public final void onSubscribe(io.reactivex.disposables.Disposable it) {
    }

    @Override
    public void accept(Object value) {
        onSubscribe((io.reactivex.disposables.Disposable) value);
    }
}
