package com.brarenor.httpserver;

/**
 * Does nothing; it is passed as the third handler in observe.
 */
final class EmptyAction implements c.a.d.a_2 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final void a() {
    }
}
