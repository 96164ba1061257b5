/*
 * Singleton that asks the server for an upload token. It builds a map with the caller's key and
 * the file type's format string, and sends it through an UploadApi service created by
 * RetrofitManager. Nothing is subscribed here; the caller owns the returned Observable.
 */
package com.brarenor.base.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;
import com.brarenor.base.upload.UploadFileType;
import com.brarenor.httpserver.RetrofitManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class UploadTokenRepository {
  private UploadTokenRepository() {
  }

  public static final UploadTokenRepository instance;

  public final Observable<JsonObject> fetchUploadToken(UploadFileType fileType, String key) {
    // Both arguments must be non-null, or these checks throw before any request is built.
    Intrinsics.checkParameterIsNotNull(fileType, "fileType");
    Intrinsics.checkParameterIsNotNull(key, "key");
    HashMap<String, Object> params = new HashMap<>();
    params.put("key", key);
    params.put("type", fileType.getFormat());
    // A new service proxy is created on each call.
    return RetrofitManager.INSTANCE.create(UploadApi.class).requestUploadToken(params);
  }

  static {
    instance = new UploadTokenRepository();
  }
}
