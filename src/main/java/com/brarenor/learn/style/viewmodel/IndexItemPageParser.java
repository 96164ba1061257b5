/*
 * Parses the data JSON of a page reply into PadData of IndexItem; the IndexItemPageType token
 * gives Gson the generic type that a plain class literal would lose.
 */
package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexItem;

public final class IndexItemPageParser extends JsonDataConverter<PadData<IndexItem>> {
	@Override
	public ApiResult<PadData<IndexItem>> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, new IndexItemPageType().getType()));
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
