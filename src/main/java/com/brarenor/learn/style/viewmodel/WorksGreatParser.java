/*
 * Parses the greatWorks reply JSON into ApiWorksGreat with Gson, for fetchWorksGreat.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiWorksGreat;

public final class WorksGreatParser extends JsonDataConverter<ApiWorksGreat> {
	@Override
	public ApiResult<ApiWorksGreat> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, ApiWorksGreat.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
