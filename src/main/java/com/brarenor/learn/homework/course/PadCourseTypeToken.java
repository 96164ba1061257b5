package com.brarenor.learn.homework.course;

import com.google.gson.reflect.TypeToken;
import com.brarenor.httpserver.bean.PadData;
import com.brarenor.learn.model.IndexCourse;

// Captures the generic type of a page of courses for Gson.
public final class PadCourseTypeToken extends TypeToken<PadData<IndexCourse>> {
    /**
     * Must stay a subclass with concrete type arguments, because Gson reads the type from the
     * superclass.
     */
    PadCourseTypeToken() {
    }
}
