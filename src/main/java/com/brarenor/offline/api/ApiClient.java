package com.brarenor.offline.api;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.RetrofitManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Calls of the app module's own backend: the feedback.
 */
public final class ApiClient {
  public static final ApiClient INSTANCE = new ApiClient();

  private ApiClient() {
  }

  /**
   * Sends the feedback text and the object keys of its uploaded pictures.
   */
  public final Observable<JsonObject> feedback(String content, ArrayList<String> images) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("content", content);
    params.put("images", images);
    return RetrofitManager.INSTANCE.create(FeedbackApi.class).submitFeedback(params);
  }

  /**
   * The signed-in user's feedback and the answers to it, oldest first.
   */
  public final Observable<JsonObject> feedbackList() {
    return RetrofitManager.INSTANCE.create(FeedbackApi.class).feedbackList(new HashMap<String, Object>());
  }
}
