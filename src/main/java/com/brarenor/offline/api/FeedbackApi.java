package com.brarenor.offline.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.HashMap;

interface FeedbackApi {

  /**
   * Body {content, images: [object keys]}; data is empty.
   */
  @POST("/api/feedback/submit") Observable<JsonObject> submitFeedback(
      @Body HashMap<String, Object> params);

  /**
   * data is a list of {id, userType, avatar, content, createdTime, images}.
   */
  @POST("/api/feedback/list") Observable<JsonObject> feedbackList(
      @Body HashMap<String, Object> params);
}
