/*
 * Turns a JSON string into a HomeworkBeanType for Gson by matching the constant names exactly, and
 * falls back to DEFAULT for a missing element or any other text.
 */
package com.brarenor.offline.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class HomeworkBeanTypeGsonAdapter implements JsonDeserializer<HomeworkBeanType> {
    @Override
    public HomeworkBeanType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return json != null ? parse(json.getAsString()) : HomeworkBeanType.DEFAULT;
    }

    private HomeworkBeanType parse(String str) {
        // Matching is case-sensitive, so "h5" or "Homework" both give DEFAULT.
        switch (str) {
            case "HOMEWORK":
                return HomeworkBeanType.HOMEWORK;
            case "H5":
                return HomeworkBeanType.H5;
            case "EXPERIENCE":
                return HomeworkBeanType.EXPERIENCE;
            default:
                return HomeworkBeanType.DEFAULT;
        }
    }
}
