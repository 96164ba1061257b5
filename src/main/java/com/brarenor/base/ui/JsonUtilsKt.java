/*
 * Converts a JsonModel to JSON text and back using a new Gson each call; when Gson yields null,
 * throw null ends the method with a NullPointerException.
 */
package com.brarenor.base.ui;

import com.google.gson.Gson;

public final class JsonUtilsKt {
    public static final String toJson(JsonModel o) {
        d.d.b.j.b(o, "o");
        String json = new Gson().toJson(o);
        if (json != null) {
            return json;
        }
        d.d.b.j.a();
        throw null;
    }

    public static final JsonModel fromJson(String str) {
        d.d.b.j.b(str, "json");
        Object result = new Gson().fromJson(str, JsonModel.class);
        if (result != null) {
            return (JsonModel) result;
        }
        d.d.b.j.a();
        throw null;
    }
}
