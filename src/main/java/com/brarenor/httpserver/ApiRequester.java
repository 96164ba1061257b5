/*
 * Builds the reactive request pipeline used by callers through the singleton. An Observable of raw
 * JSON replies is optionally preceded by a cached reply. Network errors are turned into a netError
 * object. Each reply is normalised by ResponseMapper and then turned into an ApiResult by the
 * caller's converter. Work runs on the IO scheduler and results arrive on the Android main thread.
 */
package com.brarenor.httpserver;

import com.google.gson.JsonObject;

public final class ApiRequester {
    public static final ApiRequester instance = new ApiRequester();
    // The name Kotlin-style callers use for the same instance.
    public static final ApiRequester INSTANCE = instance;

    private ApiRequester() {
    }

    /**
     * Default-argument bridge. Bit 4 of mask means the cache argument was omitted, so NoCache
     * replaces it; the trailing Object is ignored. For example, mask 4 gives NoCache and mask 0
     * keeps the given cache.
     */
    public static  io.reactivex.Observable request$default(ApiRequester should, io.reactivex.Observable api, JsonDataConverter converter, CacheProvider cache, int mask, Object unused) {
        if((mask & 4) != 0) {
            cache = (CacheProvider)(new NoCache());
        }

        return should.request(api, converter, cache);
    }

    /**
     * Without a cache argument no cache is used.
     */
    public final <T> io.reactivex.Observable<ApiResult<T>> request(io.reactivex.Observable<JsonObject> api, JsonDataConverter<T> converter) {
        return request(api, converter, new NoCache());
    }

    /**
     * When needCache is true, the cached reply is emitted before any network reply, so a
     * subscriber can receive two results: first the cached one, then the fresh one. If the network
     * then fails, onErrorReturn emits one netError item and the stream completes, so the cached
     * data is followed by an error result. onErrorReturn sits before the two map steps, so
     * exceptions thrown by ResponseMapper or the converter still reach the subscriber's error
     * handler.
     */
    public final <T> io.reactivex.Observable<ApiResult<T>> request(io.reactivex.Observable<JsonObject> api, JsonDataConverter<T> converter, final CacheProvider cache) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(api, "api");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(converter, "converter");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cache, "cache");
        // 需要缓存时附加一份带 cacheFlag 标记的缓存数据
        io.reactivex.Observable result = (cache.needCache() ? api.startWith((io.reactivex.ObservableSource)(io.reactivex.Observable.just((Object)"").map((io.reactivex.functions.Function)(new io.reactivex.functions.Function() {
            @Override
            public Object apply(Object value) {
                // The seed string only triggers one emission; readCache does not use its value.
                return this.readCache((String)value);
            }

            public final JsonObject readCache(String it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
                JsonObject cached = cache.getCachedData();
                // The flag makes ResponseMapper take data straight from this object without
                // checking its code. It is written into whatever object getCachedData returns, so
                // a provider that hands back its stored object keeps the flag in it afterwards.
                cached.addProperty("cacheFlag", "1");
                return cached;
            }
        })))) : api)
                .onErrorReturn((io.reactivex.functions.Function) NetErrorMapper.INSTANCE).map((io.reactivex.functions.Function)(new ResponseMapper(cache))).map((io.reactivex.functions.Function)converter)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // The checked expression text is only the message used if the result were null.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "if (cache.needCache()) {…dSchedulers.mainThread())");
        return result;
    }
}
