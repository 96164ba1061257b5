/*
 * Retrofit endpoint that posts a parameter map as the body to /auth/upload/token and emits the
 * reply as a JsonObject.
 */
package com.brarenor.base.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.POST;

import java.util.HashMap;

interface UploadApi {

  @POST("/auth/upload/token") Observable<JsonObject> requestUploadToken(
      @retrofit2.http.Body HashMap<String, Object> params);
}
