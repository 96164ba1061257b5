/*
 * Parses the data JSON of the shareMixing reply sent by fetchDubbingEnd into a DubbingEndBean with
 * Gson.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.DubbingEndBean;

public final class DubbingEndBeanParser extends JsonDataConverter<DubbingEndBean> {
	@Override
	public ApiResult<DubbingEndBean> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, DubbingEndBean.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
