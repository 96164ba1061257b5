package com.brarenor.httpserver;

import d.d.b.k;

import h.n;

final class RetrofitFactory extends k implements d.d.a.a_2 {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public Object a() {
        return createRetrofit();
    }

    public final n createRetrofit() {
        // Uses the client that OkHttpClientFactory builds, obtained through RetrofitManager, so
        // all services share it.
        n retrofit = (new n.a_2()).a(RetrofitManager.INSTANCE.getOkHttpClient2()).a((h.e_2.a_2)h.b.a.a_2.a()).a((h.c_2.a_2)h.a.a.h_2.a()).a("https://app.backend.example").a();
        return retrofit;
    }

    RetrofitFactory() {
        super(0);
    }
}
