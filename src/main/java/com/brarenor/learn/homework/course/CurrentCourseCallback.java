/*
 * Parses the current-courses response as ApiCourseCurrent and unwraps only its list for
 * fetchCourseList, dropping the surrounding object.
 */
package com.brarenor.learn.homework.course;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiCourseCurrent;
import com.brarenor.learn.model.IndexCourse;

import java.util.ArrayList;

public final class CurrentCourseCallback extends JsonDataConverter<ArrayList<IndexCourse>> {
    CurrentCourseCallback() {
    }

    @Override
    public ApiResult<ArrayList<IndexCourse>> convertObject(JsonObject dataJson) {
        try {
            // If Gson yields null, getList throws a NullPointerException, which the catch below
            // turns into the same error result as a syntax failure.
            return new ApiResult<>(new Gson().fromJson(dataJson, ApiCourseCurrent.class).getList());
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult<>(true, "数据解析失败", 0, 4, null);
        }
    }
}
