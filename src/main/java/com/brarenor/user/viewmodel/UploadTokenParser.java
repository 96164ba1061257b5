package com.brarenor.user.viewmodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarenor.base.upload.UploadToken;
import com.brarenor.httpserver.DataParser;
import com.brarenor.httpserver.HttpResult;

public final class UploadTokenParser extends DataParser<UploadToken> {
    UploadTokenParser() {
    }

    @Override
    public HttpResult<UploadToken> parse(JsonObject dataJson) {
        // Any exception during parsing becomes an error HttpResult with a fixed message, so it
        // never reaches the subscriber as a throw.
        try {
            return new HttpResult(new Gson().fromJson((JsonElement) dataJson, UploadToken.class));
        } catch (Exception e) {
            return new HttpResult(true, "数据解析失败", 0, 4, null);
        }
    }
}
