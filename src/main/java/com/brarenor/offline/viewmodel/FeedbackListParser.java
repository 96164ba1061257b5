/*
 * Converts the data field of the feedback-history reply into a list of FeedbackItem. An array is
 * mapped with Gson through a TypeToken; an object yields an empty list.
 */
package com.brarenor.offline.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.model.FeedbackItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the feedback history, a JSON array of FeedbackItem.
 */
final class FeedbackListParser extends JsonDataConverter<List<FeedbackItem>> {
    @Override
    public ApiResult<List<FeedbackItem>> convertObject(JsonObject dataJson) {
        // An object in place of the array counts as no feedback, so the result is an empty list
        // rather than an error.
        return new ApiResult<List<FeedbackItem>>(new ArrayList<FeedbackItem>());
    }

    @Override
    public ApiResult<List<FeedbackItem>> convertArray(JsonArray jsonArray) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build FeedbackItem elements.
            List<FeedbackItem> items = new Gson().fromJson(jsonArray, new TypeToken<List<FeedbackItem>>() {
            }.getType());
            return new ApiResult<>(items);
        } catch (Exception e) {
            return new ApiResult<List<FeedbackItem>>(true, "数据解析失败", 0, 4, null);
        }
    }
}
