/*
 * Base for the per-call converters that ApiRequester applies as the last map step. It turns the
 * element from ResponseMapper into an ApiResult. An object holding netError or dataError becomes
 * an error result. Otherwise the element is sent, by its JSON kind, to one of four hooks. Only
 * convertObject must be written by subclasses. The other three default to an empty non-error
 * result.
 */
package com.brarenor.httpserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * As an RxJava Function it receives the JsonElement that ResponseMapper.transform returned; apply
 * casts and delegates.
 */
public abstract class JsonDataConverter<T> implements io.reactivex.functions.Function {
    private final String TAG = "DataConversion";

    /**
     * Receives the data object of a code-200 reply, or of a cached reply. Error objects never
     * reach it because convertElement checks them first.
     */
    public abstract ApiResult<T> convertObject(JsonObject jsonObject);

    /**
     * Default for array data: a non-error result with no data and code -1. Override it when the
     * server returns a list.
     */
    public ApiResult<T> convertArray(JsonArray jsonArray) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonArray, "jsonArray");
        return ApiResult.Companion.empty();
    }

    public ApiResult<T> convertPrimitive(JsonPrimitive jsonPrimitive) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonPrimitive, "jsonPrimitive");
        return ApiResult.Companion.empty();
    }

    /**
     * Reached when a code-200 reply has no data field, since ResponseMapper substitutes JsonNull.
     */
    public ApiResult<T> convertNull(JsonNull dataJson) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(dataJson, "dataJson");
        return ApiResult.Companion.empty();
    }

    private final ApiResult<T> passThrough(ApiResult<T> result) {
        return result;
    }

    /**
     * Error keys are checked before dispatch. A data object whose top level has a netError or
     * dataError key is therefore read as an error, not passed to convertObject.
     */
    public  ApiResult<T> convertElement(JsonElement jsonElement) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(jsonElement, "jsonElement");
        if (jsonElement.isJsonObject()) {
            JsonObject jo = jsonElement.getAsJsonObject();
            String message;
            // netError comes from NetErrorMapper through ResponseMapper. It always yields code -1,
            // because bit 4 discards the 0.
            if (jo.has("netError")) {
                JsonElement netError = jo.get("netError");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(netError, "jo.get(CommonApiConstant.JSON_KEY_NET_ERROR_FLAG)");
                message = netError.getAsString();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(message, "jo.get(CommonApiConstant…_NET_ERROR_FLAG).asString");
                // The first argument true sets the error flag, so observe calls onError(message,
                // -1).
                return this.passThrough(new ApiResult<T>(true, message, 0, 4, null));
            }

            if (jo.has("dataError")) {
                JsonElement errorElement = jo.get("dataError");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(errorElement, "jo.get(CommonApiConstant.JSON_KEY_DATA_ERROR_MSG)");
                message = errorElement.getAsString();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(message, "jo.get(CommonApiConstant…_DATA_ERROR_MSG).asString");
                // The code is taken from dataErrorCode when present, for example 404 for a not-found
                // reply; otherwise the default code -1 applies.
                errorElement = jo.get("dataErrorCode");
                if (errorElement == null) {
                    return this.passThrough(new ApiResult<T>(true, message, 0, 4, null));
                }
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(errorElement, "jo.get(CommonApiConstant.JSON_KEY_DATA_ERROR_CODE)");
                // getAsInt follows Gson rules: a non-numeric value throws, and the exception goes
                // to the subscriber's error handler.
                int code = errorElement.getAsInt();
                return this.passThrough(new ApiResult<T>(true, message, code));
            }
        }

        // Non-error objects and the other JSON kinds are dispatched here; each hook's result
        // passes through unchanged.
        if (jsonElement.isJsonObject()) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonObject, "jsonElement.asJsonObject");
            return this.passThrough(this.convertObject(jsonObject));
        } else if (jsonElement.isJsonArray()) {
            JsonArray jsonArray = jsonElement.getAsJsonArray();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonArray, "jsonElement.asJsonArray");
            return this.passThrough(this.convertArray(jsonArray));
        } else if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = jsonElement.getAsJsonPrimitive();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonPrimitive, "jsonElement.asJsonPrimitive");
            return this.passThrough(this.convertPrimitive(jsonPrimitive));
        } else if (jsonElement.isJsonNull()) {
            JsonNull jsonNull = jsonElement.getAsJsonNull();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jsonNull, "jsonElement.asJsonNull");
            return this.passThrough(this.convertNull(jsonNull));
        } else {
            // Falls back to the default error result, text 空返回 and code -1.
            return new ApiResult<>();
        }
    }

    @Override
    public Object apply(Object value) {
        return convertElement((JsonElement) value);
    }
}
