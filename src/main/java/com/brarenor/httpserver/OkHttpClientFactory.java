/*
 * Factory run once by RetrofitManager's lazy holder to build the shared OkHttp client. The client
 * has 30-second read and connect timeouts and a one-minute write timeout. Three application
 * interceptors run in the order added: header injection, then HostSetting.INTERCEPTOR, then
 * body-level logging that writes to a no-op logger.
 */
package com.brarenor.httpserver;

import kotlin.jvm.internal.Lambda;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

final class OkHttpClientFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    @Override
    public Object invoke() {
        return createOkHttpClient();
    }

    public final OkHttpClient createOkHttpClient() {
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor((okhttp3.logging.HttpLoggingInterceptor.Logger)NoOpLogger.INSTANCE);
        // Level BODY makes the interceptor read whole bodies, but NoOpLogger drops every line.
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
        // HeaderInterceptor is added before the logger, and HostSetting's rerouting between them.
        OkHttpClient client = (new OkHttpClient.Builder()).readTimeout(30L, TimeUnit.SECONDS).connectTimeout(30L, TimeUnit.SECONDS).writeTimeout(1L, TimeUnit.MINUTES).addInterceptor((Interceptor)HeaderInterceptor.INSTANCE).addInterceptor(HostSetting.INTERCEPTOR).addInterceptor((Interceptor)logging).build();
        return client;
    }

    OkHttpClientFactory() {
        // Zero is the Kotlin lambda's arity: invoke takes no arguments.
        super(0);
    }
}
