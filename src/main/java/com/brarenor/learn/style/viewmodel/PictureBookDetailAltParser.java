/*
 * Parses the getWorksDetail reply JSON into PictureBookDetail with Gson, for fetchPictureBook; the
 * target type is the same as PictureBookDetailParser's.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.PictureBookDetail;

public final class PictureBookDetailAltParser extends JsonDataConverter<PictureBookDetail> {
	@Override
	public ApiResult<PictureBookDetail> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, PictureBookDetail.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
