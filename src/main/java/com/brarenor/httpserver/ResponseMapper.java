/*
 * Normalises a raw server reply or a flagged cached reply before JsonDataConverter sees it. A
 * netError object is copied through. A cached object yields its data field. A live reply is judged
 * by its code field: 200 yields data, and may be stored in the cache. Any other code, or a missing
 * code, yields an object holding dataError and, when a code exists, dataErrorCode.
 */
package com.brarenor.httpserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class ResponseMapper implements io.reactivex.functions.Function {
    public static final ResponseMapper.ResponseMapperCompanion Companion = new ResponseMapper.ResponseMapperCompanion(null);
    /**
     * Decides whether code-200 replies are stored; the same provider is the one ApiRequester read
     * from.
     */
    private final CacheProvider cache;

    // 把服务端返回统一转换为 data、dataError 或 netError
    public JsonElement transform(JsonObject t) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
        JsonObject result = new JsonObject();
        String message;
        JsonPrimitive primitive;
        // NetErrorMapper's output goes first, so a network failure is never mistaken for a reply
        // without a code.
        if (t.has("netError")) {
            result.add("netError", t.get("netError"));
        } else if (!t.has("cacheFlag")) {
            if (t.has("code")) {
                primitive = t.getAsJsonPrimitive("code");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(primitive, "t.getAsJsonPrimitive(Com…piConstant.JSON_KEY_CODE)");
                // A code that is not a JSON primitive, or not a number, throws under Gson rules.
                // The exception bypasses onErrorReturn and reaches the subscriber's error handler.
                int code = primitive.getAsInt();
                // 200 carries data; 401, 402, 404 and 500 have their own default texts, and any
                // other code is an error with the server's msg.
                switch(code) {
                    case 200:
                        result.add("data", t.has("data") ? t.get("data") : (JsonElement) JsonNull.INSTANCE);
                        // The whole reply, including code and msg, is stored, not just its data.
                        if (this.cache.needCache()) {
                            this.cache.setCachedData(t);
                        }
                        break;
                    // Example: {"code":404} with no msg becomes dataError "404：请求不存在" with
                    // dataErrorCode 404. The converter then gives an error result with code 404.
                    case 404:
                        if (!t.has("msg")) {
                            message = "404：请求不存在";
                        } else {
                            primitive = t.getAsJsonPrimitive("msg");
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(primitive, "t.getAsJsonPrimitive(Com…ApiConstant.JSON_KEY_MSG)");
                            message = primitive.getAsString();
                        }

                        result.addProperty("dataError", message);
                        result.addProperty("dataErrorCode", (Number) code);
                        break;
                    case 500:
                        if (!t.has("msg")) {
                            message = "500：服务端处理异常";
                        } else {
                            primitive = t.getAsJsonPrimitive("msg");
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(primitive, "t.getAsJsonPrimitive(Com…ApiConstant.JSON_KEY_MSG)");
                            message = primitive.getAsString();
                        }

                        result.addProperty("dataError", message);
                        result.addProperty("dataErrorCode", (Number) code);
                        break;
                    case 401:
                        if (t.has("msg")) {
                            primitive = t.getAsJsonPrimitive("msg");
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(primitive, "t.getAsJsonPrimitive(Com…ApiConstant.JSON_KEY_MSG)");
                            message = primitive.getAsString();
                        } else {
                            message = "401：没有权限";
                        }

                        result.addProperty("dataError", message);
                        result.addProperty("dataErrorCode", (Number) code);
                        break;
                    case 402:
                        if (t.has("msg")) {
                            primitive = t.getAsJsonPrimitive("msg");
                            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(primitive, "t.getAsJsonPrimitive(Com…ApiConstant.JSON_KEY_MSG)");
                            message = primitive.getAsString();
                        } else {
                            message = "402：权限过期";
                        }

                        result.addProperty("dataError", message);
                        result.addProperty("dataErrorCode", (Number) code);
                        break;
                    default:
                        // Example: {"code":403} with no msg gives the text "403：请求失败" and code
                        // 403.
                        result.addProperty("dataError", t.has("msg") ? t.getAsJsonPrimitive("msg").getAsString() : code + "：请求失败");
                        result.addProperty("dataErrorCode", (Number) code);
                        break;
                }
            } else {
                // No dataErrorCode is set here, so the converter reports this case with code -1.
                result.addProperty("dataError", "返回数据无法使用，不包括数据标记code");
            }
        } else if (!t.has("data")) {
            result.add("data", (JsonElement) JsonNull.INSTANCE);
        } else {
            result.add("data", t.get("data"));
        }

        // For a data result only the data element itself is returned, unwrapped, so
        // {"code":200,"data":{...}} hands the inner object to convertObject. Error cases return
        // the whole result object.
        JsonElement data = result.has("data") ? result.get("data") : (JsonElement) result;
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(data, "d");
        return data;
    }

    @Override
    public Object apply(Object value) {
        return transform((JsonObject) value);
    }

    /**
     * Built anew for each request by ApiRequester, with that request's cache provider.
     */
    public ResponseMapper(CacheProvider cache) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(cache, "cache");
        this.cache = cache;
    }

    public static final class ResponseMapperCompanion {
        private ResponseMapperCompanion() {
        }

        public ResponseMapperCompanion(kotlin.jvm.internal.DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
