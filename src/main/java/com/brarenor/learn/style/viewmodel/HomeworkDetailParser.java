/*
 * Parses the data JSON of a homework detail reply into ApiHomeworkDetail with Gson, for
 * requestHomeworkDetail.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiHomeworkDetail;

public final class HomeworkDetailParser extends JsonDataConverter<ApiHomeworkDetail> {
	@Override
	public ApiResult<ApiHomeworkDetail> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, ApiHomeworkDetail.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
