/*
 * Parses the upload token reply JSON into UploadToken with Gson, for uploadDubbingAudio and
 * submitDubbingHomework.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class UploadTokenParser extends JsonDataConverter<UploadToken> {
	@Override
	public ApiResult<UploadToken> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, UploadToken.class));
		} catch (Exception ex) {
			// The exception is dropped without printing; ApiResult(true, ...) with a fixed
			// parse-failure message is returned.
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
