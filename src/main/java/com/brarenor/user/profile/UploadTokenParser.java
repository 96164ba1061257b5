package com.brarenor.user.profile;

import com.google.gson.e_2;
import com.google.gson.m;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class UploadTokenParser extends JsonDataConverter<UploadToken> {
    UploadTokenParser() {
    }

    @Override
    public ApiResult<UploadToken> convertObject(m dataJson) {
        ApiResult<UploadToken> result;
        try {
            result = new ApiResult<>(new e_2().a(dataJson, UploadToken.class));
        } catch (Exception e) {
            // Any Gson failure becomes an error result with a parse-failure message.
            result = new ApiResult<>(true, "数据解析失败", 0, 4, null);
        }
        return result;
    }
}
