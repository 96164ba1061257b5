/*
 * ResponseSource that hands an API Observable, a JSON converter and a cache to
 * ApiRequester.instance.request and returns its ApiResult stream. The overload without a cache and
 * the mask-based static versions both fall back to NoCache. Every path ends in the three-argument
 * instance method.
 */
package com.brarenor.base.data;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiRequester;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.CacheProvider;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.NoCache;

import kotlin.jvm.internal.Intrinsics;

public class NetWrapper implements ResponseSource {

  public <T> Observable<ApiResult<T>> netDataWrapper(Observable<JsonObject> api, JsonDataConverter<T> converter,
      CacheProvider cache) {
    Intrinsics.checkParameterIsNotNull(api, "api");
    Intrinsics.checkParameterIsNotNull(converter, "converter");
    Intrinsics.checkParameterIsNotNull(cache, "cache");
    // Returns the requester's Observable without subscribing to it.
    return ApiRequester.instance.request(api, converter, cache);
  }

  // Without a cache argument no cache is used.
  public <T> Observable<ApiResult<T>> netDataWrapper(Observable<JsonObject> api, JsonDataConverter<T> converter) {
    return netDataWrapper(api, converter, new NoCache());
  }

  // The name Java callers use for the default-argument version below.
  public static Observable netDataWrapper$default(NetWrapper wrapper, Observable api, JsonDataConverter converter,
      CacheProvider cache, int mask, Object obj) {
    // Forwards every argument unchanged to the mask-based method.
    return netDataWrapper(wrapper, api, converter, cache, mask, obj);
  }

  // 默认参数版本，mask第3位表示未传cache
  public static Observable netDataWrapper(NetWrapper wrapper, Observable api, JsonDataConverter converter,
      CacheProvider cache, int mask, Object obj) {
    // A non-null last argument is rejected with UnsupportedOperationException before any request
    // is built.
    if (obj != null) {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported " + "in this target, function: netDataWrapper");
    } else {
      // mask 4 means no cache was passed, so a null cache argument is replaced by NoCache.
      if ((mask & 4) != 0) {
        cache = new NoCache();
      }

      // A virtual call, so a subclass that overrides the three-argument method also handles these
      // calls.
      return wrapper.netDataWrapper(api, converter, cache);
    }
  }
}
