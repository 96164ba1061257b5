package com.brarenor.httpserver;

import com.google.gson.JsonObject;

public final class ApiRequester {
    public static final ApiRequester instance = new ApiRequester();

    private ApiRequester() {
    }

    /**
     * When bit 4 of mask is set, a NoCache replaces the given cache.
     */
    public static  c.a.g_2 request$default(ApiRequester should, c.a.g_2 api, JsonDataConverter converter, CacheProvider cache, int mask, Object unused) {
        if((mask & 4) != 0) {
            cache = (CacheProvider)(new NoCache());
        }

        return should.request(api, converter, cache);
    }

    /**
     * NetErrorMapper, ResponseMapper and the converter are applied in that order. The converter
     * builds the final ApiResult.
     */
    public final <T> c.a.g_2<ApiResult<T>> request(c.a.g_2<JsonObject> api, JsonDataConverter<T> converter, final CacheProvider cache) {
        d.d.b.j.b(api, "api");
        d.d.b.j.b(converter, "converter");
        d.d.b.j.b(cache, "cache");
        // 需要缓存时附加一份带 cacheFlag 标记的缓存数据
        c.a.g_2 result = (cache.needCache() ? api.c((c.a.j)(c.a.g_2.a((Object)"").b((c.a.d.e_2)(new c.a.d.e_2() {
            @Override
            public Object apply(Object value) {
                return this.readCache((String)value);
            }

            public final JsonObject readCache(String it) {
                d.d.b.j.b(it, "it");
                JsonObject cached = cache.getCachedData();
                // The flag is added to whatever object getCachedData returns.
                cached.addProperty("cacheFlag", "1");
                return cached;
            }
        })))) : api)
                .c((c.a.d.e_2) NetErrorMapper.INSTANCE).b((c.a.d.e_2)(new ResponseMapper(cache))).b((c.a.d.e_2)converter)
                .b(c.a.h.a_2.b()).a(c.a.a.b.a_2.a());
        d.d.b.j.a(result, "if (cache.needCache()) {…dSchedulers.mainThread())");
        return result;
    }
}
