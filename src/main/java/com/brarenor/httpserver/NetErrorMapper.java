package com.brarenor.httpserver;

import com.google.gson.JsonObject;

final class NetErrorMapper implements io.reactivex.functions.Function {
    public static final NetErrorMapper INSTANCE = new NetErrorMapper();

    /**
     * Prints the stack trace, then replaces the error with an object holding its message (or, when
     * it has none, its description) under netError.
     */
    public final JsonObject toNetError(Throwable it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        it.printStackTrace();
        JsonObject error = new JsonObject();
        error.addProperty("netError", it.getMessage() != null ? it.getMessage() : it.toString());
        return error;
    }

    @Override
    public Object apply(Object value) {
        return toNetError((Throwable) value);
    }
}
