package com.brarenor.httpserver;

/**
 * Discards every log line it is given.
 */
final class NoOpLogger implements f.b.a_2.b_2 {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final void a(String it) {
    }
}
