package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.model.HomeworkDubbingSubmit;

/**
 * Maps the end of a homework's dubbing task to HomeworkDubbingSubmit with Gson. Any exception is
 * logged and becomes an error result.
 */
public final class HomeworkDubbingSubmitParser extends JsonDataConverter<HomeworkDubbingSubmit> {
	@Override
	public ApiResult<HomeworkDubbingSubmit> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, HomeworkDubbingSubmit.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
