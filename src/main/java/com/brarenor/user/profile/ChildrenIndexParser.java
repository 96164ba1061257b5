/*
 * Turns the data object of a children index response into an ApiResult holding an
 * ApiChildrenIndex, mapped by a new Gson instance on each call.
 */
package com.brarenor.user.profile;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.brarenor.httpserver.ApiResult;
import com.brarenor.httpserver.JsonDataConverter;
import com.brarenor.user.bean.ApiChildrenIndex;

public final class ChildrenIndexParser extends JsonDataConverter<ApiChildrenIndex> {
    ChildrenIndexParser() {
    }

    @Override
    public ApiResult<ApiChildrenIndex> convertObject(JsonObject dataJson) {
        ApiResult apiResult;

        try {
            apiResult = new ApiResult(new Gson().fromJson((JsonElement) dataJson, ApiChildrenIndex.class));
        } catch (Exception e) {
            e.printStackTrace();
            apiResult = new ApiResult(true, "数据解析失败", 0, 4, null);
        }

        return apiResult;
    }
}
