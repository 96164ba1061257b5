/*
 * Maps the data JSON of the addFavorite reply onto ApiFavorite with Gson.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.ApiFavorite;

public final class FavoriteParser extends JsonDataConverter<ApiFavorite> {
	@Override
	public ApiResult<ApiFavorite> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, ApiFavorite.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
