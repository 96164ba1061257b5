package com.brarenor.base.api;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Calls of the base module's own backend.
 */
public final class ApiClient {
  private ApiClient() {
  }

  /**
   * The upgrade check: POST /api/app/upgrade with an empty body.
   */
  public static Observable<JsonObject> service() {
    return RetrofitManager.INSTANCE.create(UpgradeApi.class).fetchUpgrade(new HashMap<String, Object>());
  }
}
