/*
 * Backend stand-in: the server's state, held in memory. It starts as a copy of the seed file
 * (stubs/backend-seed.json: one JSON array per kind of record: users, children, levels, content,
 * works, mixings, comments, greats, follows, notices, favorites, studies, courses, homework, homeworkResults, homeworkComments, pointRules,
 * goods, exchanges, areas) and
 * every answer is computed from it; writes (favourites, comments, likes, study ends, uploads, exchanges) change it.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class StandInState {
    public static final int PAGE_SIZE = 10;

    private final JsonObject seed;
    private JsonObject root;
    /** Uploaded files by key, served back at /<key>. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** Upload tokens handed out by /auth/upload/token. */
    public final Set<String> uploadTokens = new HashSet<>();

    public StandInState(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    public static StandInState load(String file) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        return new StandInState(JsonParser.parseString(text).getAsJsonObject());
    }

    /** Back to the seed: drops every change and upload. */
    public synchronized void reset() {
        root = seed.deepCopy();
        uploads.clear();
        uploadTokens.clear();
    }

    /** The records of one kind (created empty when the seed has none). */
    public JsonArray list(String kind) {
        if (!root.has(kind)) {
            root.add(kind, new JsonArray());
        }
        return root.getAsJsonArray(kind);
    }

    public List<JsonObject> all(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(kind)) {
            if (filter.test(element.getAsJsonObject())) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    public JsonObject first(String kind, Predicate<JsonObject> filter) {
        List<JsonObject> found = all(kind, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public JsonObject find(String kind, long id) {
        return first(kind, record -> record.has("id") && record.get("id").getAsLong() == id);
    }

    /** The record, or a 404 answer. */
    public JsonObject get(String kind, long id) {
        JsonObject record = find(kind, id);
        if (record == null) {
            throw new ApiError(404, "404：" + kind + " " + id + " 不存在");
        }
        return record;
    }

    /** Adds a record with the next free id. */
    public JsonObject add(String kind, JsonObject record) {
        long max = 0;
        for (JsonElement element : list(kind)) {
            JsonObject other = element.getAsJsonObject();
            if (other.has("id")) {
                max = Math.max(max, other.get("id").getAsLong());
            }
        }
        record.addProperty("id", max + 1);
        list(kind).add(record);
        return record;
    }

    public void remove(String kind, JsonObject record) {
        list(kind).remove(record);
    }

    public JsonObject userByToken(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.replace("Bearer", "").trim();
        if (token.isEmpty()) {
            return null;
        }
        return first("users", user -> token.equals(user.get("token").getAsString()));
    }

    public long now() {
        return System.currentTimeMillis();
    }

    /** One page in the app's PadData shape: {total, list, nextPage, isFirstPage, isLastPage}; nextPage is 0 on the last page. */
    public static JsonObject page(List<JsonObject> items, int pageNumber, int pageSize) {
        int from = Math.min(items.size(), (pageNumber - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject item : items.subList(from, to)) {
            list.add(item);
        }
        boolean last = to >= items.size();
        JsonObject page = new JsonObject();
        page.addProperty("total", items.size());
        page.add("list", list);
        page.addProperty("nextPage", last ? 0 : pageNumber + 1);
        page.addProperty("isFirstPage", pageNumber == 1);
        page.addProperty("isLastPage", last);
        return page;
    }

    public static JsonObject page(List<JsonObject> items, Call call) {
        return page(items, call.page(), call.pageSize());
    }
}
