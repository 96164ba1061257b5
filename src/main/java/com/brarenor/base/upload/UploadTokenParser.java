/*
 * Turns the data object of the token API response into an UploadToken with Gson, and returns an
 * error ApiResult when parsing throws.
 */
package com.brarenor.base.upload;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;

public final class UploadTokenParser extends JsonDataConverter<UploadToken> {

    UploadTokenParser() {}

   @Override
   public ApiResult<UploadToken> convertObject(JsonObject dataJson) {
       ApiResult<UploadToken> result;
       try {
           UploadToken token = new Gson()
                   .fromJson((JsonElement) dataJson, UploadToken.class);
           result = new ApiResult<>(token);
       } catch (Exception e) {
           // Any exception from Gson ends here, so a malformed payload becomes an error result
           // with a parse-failure message instead of a crash.
           result = new ApiResult<>(true, "数据解析失败", 0, 4, null);
       }
       return result;
   }
}
