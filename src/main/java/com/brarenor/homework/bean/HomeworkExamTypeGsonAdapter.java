/*
 * Lets Gson turn a JSON string such as "CHOICE" into a HomeworkExamType, and maps unknown text or
 * a null element to DEFAULT.
 */
package com.brarenor.homework.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

final public class HomeworkExamTypeGsonAdapter implements JsonDeserializer<HomeworkExamType> {

    /**
     * Matching is exact and case-sensitive, so "choice" or "CHOICE " falls through to DEFAULT.
     */
    final private HomeworkExamType parse(String type){
        switch (type){
            case "SUBJECTIVE": return HomeworkExamType.SUBJECTIVE;
            case "CHOICE":    return HomeworkExamType.CHOICE;
            case "READ":  return HomeworkExamType.READ;
        }
        return HomeworkExamType.DEFAULT;
    }

    @Override
    public HomeworkExamType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A null element skips parsing and yields DEFAULT.
        if (null != json){
            String result = json.getAsString();
            Intrinsics.checkExpressionValueIsNotNull(result, "json.asString");
            return parse(result);
        }
        return HomeworkExamType.DEFAULT;
    }
}
