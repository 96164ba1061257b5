/*
 * Reply converter for fetchHomeworkText that ignores the data JSON and returns
 * ApiResult.Companion.success() for every reply.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class StringParser extends JsonDataConverter<String> {
	@Override
	public ApiResult<String> convertObject(JsonObject dataJson) {
		return ApiResult.Companion.success();
	}
}
