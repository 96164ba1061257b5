/*
 * HTTP logger that discards every line, so the body-level logging interceptor prints nothing.
 */
package com.brarenor.httpserver;

final class NoOpLogger implements okhttp3.logging.HttpLoggingInterceptor.Logger {
    public static final NoOpLogger INSTANCE = new NoOpLogger();

    @Override
    public final void log(String it) {
    }
}
