/*
 * Parses one page of past courses into PadData of IndexCourse for fetchPadCourses.
 */
package com.brarenor.learn.homework.course;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexCourse;

public final class PadCourseCallback extends JsonDataConverter<PadData<IndexCourse>> {
    PadCourseCallback() {
    }

    @Override
    public ApiResult<PadData<IndexCourse>> convertObject(JsonObject dataJson) {
        try {
            // The TypeToken supplies the full generic type; passing PadData.class alone would
            // leave the items as Gson maps, and later casts to IndexCourse would fail.
            return new ApiResult<>((PadData<IndexCourse>) new Gson().fromJson(dataJson, new PadCourseTypeToken().getType()));
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResult<>(true, "数据解析失败", 0, 4, null);
        }
    }
}
