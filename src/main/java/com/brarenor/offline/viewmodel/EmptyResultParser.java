/*
 * Converts any response body into a successful ApiResult carrying an empty string, for calls where
 * only success or failure matters, such as feedback submission.
 */
package com.brarenor.offline.viewmodel;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class EmptyResultParser extends JsonDataConverter<String> {
    EmptyResultParser() {
    }

    @Override
    public ApiResult<String> convertObject(JsonObject dataJson) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataJson, "dataJson");
        return new ApiResult<>("");
    }
}
