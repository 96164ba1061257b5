/*
 * Response converter for the SMS code request that never reads the data object and answers every
 * call with ApiResult.Companion.empty().
 */
package com.brarenor.user.profile;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class SmsParser extends JsonDataConverter<String> {
    public SmsParser() {
    }

    @Override
    public ApiResult<String> convertObject(JsonObject dataJson) {
        return ApiResult.Companion.empty();
    }
}
