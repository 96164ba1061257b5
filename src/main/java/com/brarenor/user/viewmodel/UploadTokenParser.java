/*
 * Converts the data object of the upload-token response into an UploadToken with Gson. Any
 * exception during parsing becomes an error ApiResult with a parse-failure message, so it does not
 * propagate to the caller.
 */
package com.brarenor.user.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class UploadTokenParser extends JsonDataConverter<UploadToken> {
    UploadTokenParser() {
    }

    @Override
    public ApiResult<UploadToken> convertObject(JsonObject dataJson) {
        try {
            return new ApiResult(new Gson().fromJson((JsonElement) dataJson, UploadToken.class));
        } catch (Exception e) {
            return new ApiResult(true, "数据解析失败", 0, 4, null);
        }
    }
}
