/*
 * Cache hooks that ApiRequester and ResponseMapper use: needCache decides whether a stored reply
 * is emitted first and whether each code-200 reply is stored.
 */
package com.brarenor.httpserver;

import com.google.gson.JsonObject;

public interface CacheProvider {
    boolean needCache();

    JsonObject getCachedData();

    void setCachedData(JsonObject cachedData);
}
