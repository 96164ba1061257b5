package com.brarenor.base.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.HashMap;

interface UpgradeApi {

  /**
   * The latest release: data.updateText holds it as a JSON string {id, version, date, log, download}.
   */
  @POST("/api/app/upgrade") Observable<JsonObject> fetchUpgrade(
      @Body HashMap<String, Object> params);
}
