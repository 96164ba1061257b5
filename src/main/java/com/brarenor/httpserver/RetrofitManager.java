package com.brarenor.httpserver;

import d.d.b.n;
import d.d.b.p;

import f.y;

public final class RetrofitManager {
	private static final d.b_2 okHttpClientLazy;
	private static final d.b_2 retrofitLazy;
	static final d.f.e_2[] delegates;
	public static final RetrofitManager INSTANCE;

	/**
	 * Every service is created from the same shared client set up by OkHttpClientFactory.
	 */
	public final <T> T create(Class<T> service) {
		d.d.b.j.b(service, "service");
		return this.getRetrofit2().a(service);
	}

	private final h.n getRetrofit2() {
		d.b_2 lazy = retrofitLazy;
		d.f.e_2 property = delegates[1];
		return (h.n)lazy.a();
	}

	public final y getOkHttpClient2() {
		d.b_2 lazy = okHttpClientLazy;
		d.f.e_2 property = delegates[0];
		return (y)lazy.a();
	}

	static {
		// RetrofitFactory reads the client through INSTANCE, so INSTANCE is assigned before either
		// holder is set up.
		RetrofitManager manager = new RetrofitManager();
		INSTANCE = manager;
		d.f.e_2 okHttpClientProperty = (d.f.e_2) p.a(new n(p.a(RetrofitManager.class), "okHttpClient", "getOkHttpClient()Lokhttp3/OkHttpClient;"));
		d.f.e_2 retrofitProperty = (d.f.e_2) p.a(new n(p.a(RetrofitManager.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;"));
		d.f.e_2[] properties = new d.f.e_2[]{okHttpClientProperty, retrofitProperty};
		delegates = properties;
		okHttpClientLazy = d.c_2.a((d.d.a.a_2)OkHttpClientFactory.INSTANCE);
		retrofitLazy = d.c_2.a((d.d.a.a_2)RetrofitFactory.INSTANCE);
	}

	private RetrofitManager() {
	}
}
