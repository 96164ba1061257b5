/*
 * Converts the data object of the upload-token response into an UploadToken using Gson, wrapped in
 * an ApiResult.
 */
package com.brarenor.user.profile;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class UploadTokenParser extends JsonDataConverter<UploadToken> {
    UploadTokenParser() {
    }

    @Override
    public ApiResult<UploadToken> convertObject(JsonObject dataJson) {
        ApiResult<UploadToken> result;
        try {
            result = new ApiResult<>(new Gson().fromJson(dataJson, UploadToken.class));
        } catch (Exception e) {
            // Any exception from Gson becomes an ApiResult carrying the parse-failure message
            // instead of being thrown to the request pipeline.
            result = new ApiResult<>(true, "数据解析失败", 0, 4, null);
        }
        return result;
    }
}
