/*
 * Turns the JSON payload of a single-course response into an IndexCourse result for the converter
 * slot that HomeworkRepository.fetchCourse fills.
 */
package com.brarenor.learn.homework.course;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.IndexCourse;

public final class CourseCallback extends JsonDataConverter<IndexCourse> {
    CourseCallback() {
    }

    @Override
    public ApiResult<IndexCourse> convertObject(JsonObject dataJson) {
        try {
            return new ApiResult<>(new Gson().fromJson(dataJson, IndexCourse.class));
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult<>(true, "数据解析失败", 0, 4, null);
        }
    }
}
