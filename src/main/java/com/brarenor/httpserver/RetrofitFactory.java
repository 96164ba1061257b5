/*
 * Factory run once by RetrofitManager's lazy holder to build the shared Retrofit, with Gson
 * conversion and RxJava 2 call adaptation.
 */
package com.brarenor.httpserver;

import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class RetrofitFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final RetrofitFactory INSTANCE = new RetrofitFactory();

    @Override
    public Object invoke() {
        return createRetrofit();
    }

    public final Retrofit createRetrofit() {
        // The client comes from RetrofitManager's lazy OkHttp holder, so building Retrofit also
        // builds the client if it does not exist yet. The base URL is read once from
        // HostSetting.backendUrl at this point. Retrofit rejects a base URL whose path does not
        // end in a slash.
        Retrofit retrofit = (new Retrofit.Builder()).client(RetrofitManager.INSTANCE.getOkHttpClient2()).addConverterFactory((retrofit2.Converter.Factory)retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory((retrofit2.CallAdapter.Factory)retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).baseUrl(HostSetting.backendUrl()).build();
        return retrofit;
    }

    RetrofitFactory() {
        super(0);
    }
}
