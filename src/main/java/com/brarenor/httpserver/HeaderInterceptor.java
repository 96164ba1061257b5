package com.brarenor.httpserver;

import f.ab;
import f.ad;
import f.u;
import f.v;

import java.io.IOException;
import java.util.Map;

/**
 * The provider is held in a static field, so setting it affects every request passing through
 * INSTANCE.
 */
public final class HeaderInterceptor implements v {
    private static HeaderProvider headerProvider;
    public static final HeaderInterceptor INSTANCE = new HeaderInterceptor();


    // 只对后端地址的请求添加 HeaderProvider 提供的请求头
    @Override
    public ad a(v.a_2 chain) throws IOException {
        ab.a_2 requestBuilder = null;
        ab request;
        u url;
        String urlText;
        if (chain != null && (request = chain.a()) != null && (url = request.a()) != null) {
            urlText = url.toString();
        } else {
            urlText = null;
        }

        Boolean isBackend;
        if (urlText != null) {
            // Requests to other hosts are sent on without any added headers.
            isBackend = d.h.f_2.b((CharSequence) urlText, (CharSequence) "https://app.backend.example", false, 2, null);
        } else {
            isBackend = null;
        }

        if (isBackend == null) {
            d.d.b.j.a();
        }

        if (isBackend) {
            ab original = chain.a();
            if (original != null) {
                requestBuilder = original.f();
            }
            // With no provider set, backend requests go out without extra headers.
            HeaderProvider provider = HeaderInterceptor.headerProvider;
            if (provider != null) {
                if (provider == null) {
                    d.d.b.j.a();
                }
                // Headers are read from the provider again on every request, so provider changes
                // apply at once.
                for (Map.Entry<String, String> entry : provider.getHeaders().entrySet()) {
                    if (requestBuilder != null) {
                        requestBuilder.b(entry.getKey(), entry.getValue());
                    }
                }
            }
        } else {
            ab original = chain.a();
            if (original != null) {
                requestBuilder = original.f();
            }
        }
        if (requestBuilder == null) {
            d.d.b.j.a();
        }
        ad response = chain.a(requestBuilder.b());
        if (response == null) {
            d.d.b.j.a();
        }

        return response;
    }
    private HeaderInterceptor() {
    }
    /**
     * Writes the static field, replacing the provider for all later requests.
     */
    public final void setHeaderProvider(HeaderProvider headerProvider) {
        this.headerProvider = headerProvider;
    }
}
