/*
 * No-op completion action that observe passes to subscribe.
 */
package com.brarenor.httpserver;

final class EmptyAction implements io.reactivex.functions.Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final void run() {
    }
}
