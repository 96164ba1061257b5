/*
 * Lets Gson turn a JSON string such as "LISTEN" into a HomeworkStateType, and gives DEFAULT for a
 * null element or for text that matches none of the four named states.
 */
package com.brarenor.homework.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

final public class HomeworkStateTypeGsonAdapter implements JsonDeserializer<HomeworkStateType> {

    /**
     * Matching is exact and case-sensitive, so "result" or an empty string falls through to
     * DEFAULT.
     */
    final private HomeworkStateType parse(String type){
        switch (type){
            case "LOOK": return HomeworkStateType.LOOK;
            case "LISTEN":    return HomeworkStateType.LISTEN;
            case "EXAM":  return HomeworkStateType.EXAM;
            case "RESULT": return HomeworkStateType.RESULT;
        }
        return HomeworkStateType.DEFAULT;
    }

    @Override
    public HomeworkStateType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element gets DEFAULT here instead of reaching getAsString.
        if (null != json){
            String result = json.getAsString();
            Intrinsics.checkExpressionValueIsNotNull(result, "json.asString");
            return parse(result);
        }
        return HomeworkStateType.DEFAULT;
    }
}
