/*
 * CacheProvider that keeps JSON responses in the local database's cache table under an MD5 key.
 * The key comes from the explicit key string if one is set, otherwise from the joined params.
 * getCachedData parses the stored row, or returns an empty JsonObject when there is no key, no row
 * or an empty value. setCachedData inserts a new row or updates the existing one. needCache always
 * returns true, so only an empty cache key turns caching off.
 */
package com.brarenor.base.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.helper.Md5Kt;
import com.brarenor.database.AppDatabase;
import com.brarenor.database.entity.SessionEntity;
import com.brarenor.httpserver.CacheProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过本地数据库保存请求到的json数据
 */
public final class DbJsonCache implements CacheProvider {
  private final HashMap<String, Object> params;

  private final String key;

  //优先使用key,否则由参数拼接,最后取md5
  private String cacheKey() {
    String source;
    if (TextUtils.isEmpty(this.key)) {
      if (this.params.size() == 0) {
        // With no key and no params the cache key is "", which both getCachedData and
        // setCachedData treat as do not cache.
        return "";
      }
      source = "";
      for (Map.Entry<String, Object> entry : this.params.entrySet()) {
        String key = entry.getKey();
        Object value = entry.getValue();
        // For example, params {a=1, b=2} give the source "-a-1-b-2", but the order follows HashMap
        // iteration, not insertion.
        source = source + "-" + key + "-" + value;
      }
    } else {
      source = this.key;
    }
    return Md5Kt.md5(source);
  }

  @Override public JsonObject getCachedData() {
    JsonObject result;
    if (this.needCache() && !TextUtils.isEmpty(this.cacheKey())) {
      // Each cacheKey() call recomputes the MD5 from the current fields.
      SessionEntity session = AppDatabase.instance.cacheDao().findByKey(this.cacheKey());
      // A missing row or an empty stored value falls through to an empty JsonObject instead of
      // parsing.
      if (!TextUtils.isEmpty(session != null ? session.value : null)) {
        result = new Gson().fromJson(session != null ? session.value : null, JsonObject.class);
      } else {
        result = new JsonObject();
      }
    } else {
      result = new JsonObject();
    }
    return result;
  }

  @Override public void setCachedData(JsonObject t) {
    Intrinsics.checkParameterIsNotNull(t, "t");
    if (this.needCache() && !TextUtils.isEmpty(this.cacheKey())) {
      SessionEntity currentSession = AppDatabase.instance.cacheDao().findByKey(this.cacheKey());
      // No row under this key yet, so a new one is inserted.
      if (currentSession == null) {
        AppDatabase.instance.cacheDao().insert(new SessionEntity(this.cacheKey(), new Gson().toJson(t)));
      } else {
        SessionEntity session = new SessionEntity(this.cacheKey(), new Gson().toJson(t));
        // The replacement row copies requestId from the existing row, and traceId is set to the
        // current time as a string.
        session.requestId = currentSession.requestId;
        session.traceId = org.joda.time.DateTime.now().toString();
        AppDatabase.instance.cacheDao().update(session);
      }
    }
  }

  @Override public boolean needCache() {
    return true;
  }

  // 默认参数版本，mask第1位表示未传params，第2位表示未传key
  public DbJsonCache(HashMap params, String key, int mask, DefaultConstructorMarker marker) {
    // mask bit 1 replaces params with an empty map and bit 2 replaces key with ""; for example,
    // mask 3 ignores both arguments.
    this((mask & 1) != 0 ? new HashMap() : params, (mask & 2) != 0 ? "" : key);
  }

  public DbJsonCache(HashMap<String, Object> params, String key) {
    Intrinsics.checkParameterIsNotNull(params, "param");
    Intrinsics.checkParameterIsNotNull(key, "key");
    this.params = params;
    this.key = key;
  }

  public DbJsonCache(){
    // mask 3 gives empty params and key, so cacheKey() is "": reads always return an empty object
    // and writes store nothing.
    this(null,null,3,null);
  }
}
