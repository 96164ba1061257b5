/*
 * Converts the data JSON of the endHomework reply into ApiHomeworkEnd with Gson, for
 * submitHomeworkEnd.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiHomeworkEnd;

public final class HomeworkEndParser extends JsonDataConverter<ApiHomeworkEnd> {
	@Override
	public ApiResult<ApiHomeworkEnd> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, ApiHomeworkEnd.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
