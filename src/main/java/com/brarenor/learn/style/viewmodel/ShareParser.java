/*
 * Parses the reply JSON of each share request that fetchShare can send into ApiShare with Gson.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiShare;

public final class ShareParser extends JsonDataConverter<ApiShare> {
	@Override
	public ApiResult<ApiShare> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, ApiShare.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
