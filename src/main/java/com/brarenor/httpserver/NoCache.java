/*
 * Cache provider that disables caching: needCache is false, reads give a new empty object and
 * writes are dropped after the null check.
 */
package com.brarenor.httpserver;

import com.google.gson.JsonObject;

public final class NoCache implements CacheProvider {
    @Override
    public boolean needCache() {
        return false;
    }

    @Override
    public JsonObject getCachedData() {
        // Each call returns a fresh object, so nothing is shared between requests.
        return new JsonObject();
    }

    @Override
    public void setCachedData(JsonObject t) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(t, "t");
    }
}
