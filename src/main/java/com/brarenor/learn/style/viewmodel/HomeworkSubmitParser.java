package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.model.ApiHomeworkSubmit;

/**
 * Maps the data object to ApiHomeworkSubmit with Gson. Any exception is logged and becomes an error
 * result.
 */
public final class HomeworkSubmitParser extends JsonDataConverter<ApiHomeworkSubmit> {
	@Override
	public ApiResult<ApiHomeworkSubmit> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, ApiHomeworkSubmit.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
