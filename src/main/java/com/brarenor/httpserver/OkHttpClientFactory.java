package com.brarenor.httpserver;

import d.d.b.k;

import f.v;
import f.y;

import java.util.concurrent.TimeUnit;

final class OkHttpClientFactory extends k implements d.d.a.a_2 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    @Override
    public Object a() {
        return createOkHttpClient();
    }

    public final y createOkHttpClient() {
        // Logging is set to BODY, but NoOpLogger drops every line, so nothing is written.
        f.b.a_2 logging = new f.b.a_2((f.b.a_2.b_2)NoOpLogger.INSTANCE);
        logging.a(f.b.a_2.a_3.BODY);
        // HeaderInterceptor is added before the logger.
        y client = (new y.a_2()).b(30L, TimeUnit.SECONDS).a(30L, TimeUnit.SECONDS).c(1L, TimeUnit.MINUTES).a((v)HeaderInterceptor.INSTANCE).a((v)logging).b();
        return client;
    }

    OkHttpClientFactory() {
        super(0);
    }
}
