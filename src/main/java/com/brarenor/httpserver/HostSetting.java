package com.brarenor.httpserver;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Where the app's hosts point. By default the code's own addresses. When the system property
 * "brarenor.backend" holds a base URL (for example http://127.0.0.1:8080; the stand-in's start
 * command and the tests set it), Retrofit's base URL is that address, and every request of the
 * shared OkHttp client to another host (the points QR code, uploads, images, files, web pages)
 * is sent to that address too, with its path kept and the host it was meant for in
 * X-Original-Host. Nothing then leaves the machine.
 */
public final class HostSetting {
    public static final String PROPERTY = "brarenor.backend";
    public static final String DEFAULT_BACKEND = "https://app.backend.example";
    public static final String ORIGINAL_HOST = "X-Original-Host";

    /**
     * Reroutes a request to the stand-in when the setting is on and the host is not local.
     */
    public static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String target = standIn();
            if (target == null || isLocal(request.url().host())) {
                return chain.proceed(request);
            }
            HttpUrl base = HttpUrl.get(target);
            HttpUrl url = request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(request.newBuilder().url(url).header(ORIGINAL_HOST, request.url().host()).build());
        }
    };

    private HostSetting() {
    }

    /**
     * The stand-in's base URL without a trailing slash, or null when the setting is off.
     */
    public static String standIn() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        value = value.trim();
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    /**
     * The backend's base URL: the stand-in when set, else the code's address.
     */
    public static String backendUrl() {
        String standIn = standIn();
        return standIn != null ? standIn : DEFAULT_BACKEND;
    }

    /**
     * True for URLs of the backend, under either address.
     */
    public static boolean isBackend(String url) {
        String standIn = standIn();
        return url.startsWith(DEFAULT_BACKEND) || (standIn != null && url.startsWith(standIn));
    }

    /**
     * The URL as it is to be fetched: unchanged when the setting is off or the host is local,
     * else the same path and query on the stand-in. For code that fetches without the shared
     * OkHttp client (downloader, upload SDK).
     */
    public static String rewrite(String url) {
        String standIn = standIn();
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (standIn == null || parsed == null || isLocal(parsed.host())) {
            return url;
        }
        HttpUrl base = HttpUrl.get(standIn);
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    private static boolean isLocal(String host) {
        return "127.0.0.1".equals(host) || "localhost".equals(host) || "::1".equals(host) || "[::1]".equals(host);
    }
}
