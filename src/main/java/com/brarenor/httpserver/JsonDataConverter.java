package com.brarenor.httpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Subclasses must implement convertObject. Array, primitive and null data default to an empty
 * result, which reaches onRight as null.
 */
public abstract class JsonDataConverter<T> implements c.a.d.e_2 {
    private final String TAG = "DataConversion";

    public abstract ApiResult<T> convertObject(JsonObject jsonObject);

    public ApiResult<T> convertArray(JsonArray jsonArray) {
        d.d.b.j.b(jsonArray, "jsonArray");
        return ApiResult.Companion.empty();
    }

    public ApiResult<T> convertPrimitive(JsonPrimitive jsonPrimitive) {
        d.d.b.j.b(jsonPrimitive, "jsonPrimitive");
        return ApiResult.Companion.empty();
    }

    public ApiResult<T> convertNull(JsonNull dataJson) {
        d.d.b.j.b(dataJson, "dataJson");
        return ApiResult.Companion.empty();
    }

    private final ApiResult<T> passThrough(ApiResult<T> result) {
        return result;
    }

    /**
     * Error markers are checked first, so an object holding netError or dataError never reaches
     * convertObject.
     */
    public  ApiResult<T> convertElement(JsonElement jsonElement) {
        d.d.b.j.b(jsonElement, "jsonElement");
        if (jsonElement.isJsonObject()) {
            JsonObject jo = jsonElement.getAsJsonObject();
            String message;
            if (jo.has("netError")) {
                JsonElement netError = jo.get("netError");
                d.d.b.j.a(netError, "jo.get(CommonApiConstant.JSON_KEY_NET_ERROR_FLAG)");
                message = netError.getAsString();
                d.d.b.j.a(message, "jo.get(CommonApiConstant…_NET_ERROR_FLAG).asString");
                // Network errors always get code -1 because mask bit 4 is set.
                return this.passThrough(new ApiResult<T>(true, message, 0, 4, null));
            }

            if (jo.has("dataError")) {
                JsonElement errorElement = jo.get("dataError");
                d.d.b.j.a(errorElement, "jo.get(CommonApiConstant.JSON_KEY_DATA_ERROR_MSG)");
                message = errorElement.getAsString();
                d.d.b.j.a(message, "jo.get(CommonApiConstant…_DATA_ERROR_MSG).asString");
                // The code is taken from dataErrorCode, for example 404 for a not-found reply.
                errorElement = jo.get("dataErrorCode");
                d.d.b.j.a(errorElement, "jo.get(CommonApiConstant.JSON_KEY_DATA_ERROR_CODE)");
                int code = errorElement.getAsInt();
                return this.passThrough(new ApiResult<T>(true, message, code));
            }
        }

        // ResponseMapper has already unwrapped data, so convertObject sees the payload itself, not
        // the full response.
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            d.d.b.j.a(jsonObject, "jsonElement.asJsonObject");
            return this.passThrough(this.convertObject(jsonObject));
        } else if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            d.d.b.j.a(jsonArray, "jsonElement.asJsonArray");
            return this.passThrough(this.convertArray(jsonArray));
        } else if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            d.d.b.j.a(jsonPrimitive, "jsonElement.asJsonPrimitive");
            return this.passThrough(this.convertPrimitive(jsonPrimitive));
        } else if (jsonElement.isJsonNull()) {
            JsonNull jsonNull = jsonElement.getAsJsonNull();
            d.d.b.j.a(jsonNull, "jsonElement.asJsonNull");
            return this.passThrough(this.convertNull(jsonNull));
        } else {
            // Reached only when the element is none of the four JSON kinds. The result has success
            // true and code -1.
            return new ApiResult<>();
        }
    }

    @Override
    public Object apply(Object value) {
        return convertElement((JsonElement) value);
    }
}
