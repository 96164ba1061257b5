/*
 * Converts the data JSON of a dubbing detail reply into a DubbingDetailBean with a new Gson
 * instance, for fetchDubbingDetail.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.DubbingDetailBean;

public final class DubbingDetailParser extends JsonDataConverter<DubbingDetailBean> {
	@Override
	public ApiResult<DubbingDetailBean> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, DubbingDetailBean.class));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
