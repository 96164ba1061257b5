/*
 * OkHttp interceptor that adds headers from a shared, replaceable HeaderProvider to requests whose
 * URL HostSetting.isBackend accepts. Other requests pass through rebuilt but unchanged. A null
 * chain, request or URL leads to a thrown NullPointerException. OkHttpClientFactory adds the
 * single instance to the client before the other interceptors.
 */
package com.brarenor.httpserver;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public final class HeaderInterceptor implements Interceptor {
    /**
     * Static, so the last setHeaderProvider call applies to every request. While it is null,
     * backend requests go out without added headers.
     */
    private static HeaderProvider headerProvider;
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();


    // 只对后端地址的请求添加 HeaderProvider 提供的请求头
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = null;
        Request request;
        HttpUrl url;
        String urlText;
        // A null chain, request or URL leaves urlText null. That makes isBackend null, which ends
        // in throwNpe below.
        if (chain != null && (request = chain.request()) != null && (url = request.url()) != null) {
            urlText = url.toString();
        } else {
            urlText = null;
        }

        Boolean isBackend;
        if (urlText != null) {
            // Requests to other hosts are sent on without any added headers. The backend is the
            // code's address or the stand-in that HostSetting names.
            isBackend = HostSetting.isBackend(urlText);
        } else {
            isBackend = null;
        }

        if (isBackend == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        if (isBackend) {
            Request original = chain.request();
            if (original != null) {
                requestBuilder = original.newBuilder();
            }
            HeaderProvider provider = HeaderInterceptor.headerProvider;
            if (provider != null) {
                if (provider == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }
                // getHeaders is called on every backend request, so a changed map applies from the
                // next call. addHeader adds a value without removing existing values of the same
                // name.
                for (Map.Entry<String, String> entry : provider.getHeaders().entrySet()) {
                    if (requestBuilder != null) {
                        requestBuilder.addHeader(entry.getKey(), entry.getValue());
                    }
                }
            }
        } else {
            // Non-backend requests are rebuilt from the original with nothing added.
            Request original = chain.request();
            if (original != null) {
                requestBuilder = original.newBuilder();
            }
        }
        if (requestBuilder == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        // proceed hands the request to the next interceptor in order, here HostSetting.INTERCEPTOR
        // and then the logger.
        Response response = chain.proceed(requestBuilder.build());
        if (response == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        return response;
    }
    private HeaderInterceptor() {
    }
    /**
     * Writes the static field through the instance, so it replaces the provider for all requests.
     */
    public final void setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }
}
