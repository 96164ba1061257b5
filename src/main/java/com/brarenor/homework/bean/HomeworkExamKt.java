/*
 * Converts HomeworkExam objects to and from JSON text with a new Gson instance on each call, and
 * throws rather than passing on a null argument or a null result.
 */
package com.brarenor.homework.bean;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

final public  class HomeworkExamKt {
    public static final String HomeworkExamObjectKey = "HomeworkExam";

    static public final HomeworkExam gson2HomeworkExam(String json){
        Intrinsics.checkParameterIsNotNull(json, "json");
        Object fromJson = new Gson().fromJson(json, HomeworkExam.class);
        // A null Gson result, such as for the JSON text null, throws a NullPointerException here.
        if (fromJson == null) {
            Intrinsics.throwNpe();
        }
        return (HomeworkExam) fromJson;
    };

    public static final String homeworkExam2Gson(HomeworkExam o) {
        Intrinsics.checkParameterIsNotNull(o, "o");
        String json = new Gson().toJson((Object) o);
        if (json == null) {
            Intrinsics.throwNpe();
        }
        return json;
    }

}
