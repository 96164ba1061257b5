package com.brarenor.learn.style.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.learn.model.DubbingDetailBean;
import com.brarenor.learn.model.HomeworkDubbingDetailBean;

/**
 * Maps a homework's dubbing task (HomeworkDubbingDetailBean) to the clip's DubbingDetailBean, as the
 * dubbing screen loads it. Any exception is logged and turned into an error result.
 */
public final class HomeworkDubbingDetailParser extends JsonDataConverter<DubbingDetailBean> {
	@Override
	public ApiResult<DubbingDetailBean> convertObject(JsonObject dataJson) {
		try {
			return new ApiResult<>(new Gson().fromJson(dataJson, HomeworkDubbingDetailBean.class).getDetail());
		} catch (Exception ex) {
			ex.printStackTrace();
			return new ApiResult<>(true, "数据解析失败");
		}
	}
}
