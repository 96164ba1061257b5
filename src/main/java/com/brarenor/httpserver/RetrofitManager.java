/*
 * Singleton that lazily builds one shared OkHttp client and one shared Retrofit. create(service)
 * returns a Retrofit service proxy. The first call builds Retrofit, which in turn forces the
 * client through getOkHttpClient2. Both holders use Kotlin's default synchronized lazy mode, so
 * each object is built at most once across threads.
 */
package com.brarenor.httpserver;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

public final class RetrofitManager {
	/**
	 * Holds OkHttpClientFactory's output; RetrofitFactory reads it through getOkHttpClient2.
	 */
	private static final kotlin.Lazy okHttpClientLazy;
	private static final kotlin.Lazy retrofitLazy;
	static final kotlin.reflect.KProperty[] delegates;
	public static final RetrofitManager INSTANCE;

	/**
	 * The first call here triggers building Retrofit and the client, including the base URL
	 * lookup. Later calls reuse both.
	 */
	public final <T> T create(Class<T> service) {
		kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(service, "service");
		return this.getRetrofit2().create(service);
	}

	private final retrofit2.Retrofit getRetrofit2() {
		return (retrofit2.Retrofit)retrofitLazy.getValue();
	}

	public final OkHttpClient getOkHttpClient2() {
		return (OkHttpClient)okHttpClientLazy.getValue();
	}

	static {
		// INSTANCE is set before the lazy holders exist, but neither factory runs until a getter
		// is called. RetrofitFactory's read of INSTANCE therefore happens after this block
		// finishes.
		RetrofitManager manager = new RetrofitManager();
		INSTANCE = manager;
		kotlin.reflect.KProperty okHttpClientProperty = (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RetrofitManager.class), "okHttpClient", "getOkHttpClient()Lokhttp3/OkHttpClient;"));
		kotlin.reflect.KProperty retrofitProperty = (kotlin.reflect.KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RetrofitManager.class), "retrofit", "getRetrofit()Lretrofit2/Retrofit;"));
		kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{okHttpClientProperty, retrofitProperty};
		delegates = properties;
		// Creating the holders runs nothing; each factory's invoke runs on the first getValue.
		okHttpClientLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)OkHttpClientFactory.INSTANCE);
		retrofitLazy = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0)RetrofitFactory.INSTANCE);
	}

	private RetrofitManager() {
	}
}
