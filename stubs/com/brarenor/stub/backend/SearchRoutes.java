/*
 * Backend stand-in: search over the catalogue. A keyword matches (ignoring case) the title or
 * English title of the content (picture books, songs, cartoons, dubbing clips), of the homework
 * courses, and the children's nicknames. /api/search answers the first results of each tab
 * (LESSON, HOMEWORK, USER); /api/search/list pages one kind (resultType).
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class SearchRoutes {
    private static final String[] LESSON_KINDS = {"PICTURE_BOOK", "SONG", "ANIMATION", "DUBBING"};
    /** Results shown per kind on a tab; the rest are paged by /api/search/list. */
    private static final int FIRST = 3;

    private SearchRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/search", true, call -> {
            String keyword = keyword(call);
            JsonObject tabs = new JsonObject();
            JsonArray lessons = new JsonArray();
            for (String kind : LESSON_KINDS) {
                List<JsonObject> found = find(call, keyword, kind);
                found.stream().limit(FIRST).forEach(lessons::add);
            }
            tabs.add("LESSON", lessons);
            JsonArray homework = new JsonArray();
            find(call, keyword, "HOMEWORK").stream().limit(FIRST).forEach(homework::add);
            tabs.add("HOMEWORK", homework);
            JsonArray users = new JsonArray();
            find(call, keyword, "USER").stream().limit(FIRST).forEach(users::add);
            tabs.add("USER", users);
            return tabs;
        });
        server.route("/api/search/list", true, call -> StandInState.page(find(call, keyword(call), call.text("resultType", "PICTURE_BOOK")), call));
    }

    private static String keyword(Call call) {
        String keyword = call.text("keyword", "").trim();
        if (keyword.isEmpty()) {
            throw new ApiError(400, "请填写搜索内容");
        }
        return keyword.toLowerCase(Locale.ROOT);
    }

    private static boolean matches(JsonObject record, String keyword, String... fields) {
        for (String field : fields) {
            if (record.has(field) && !record.get(field).isJsonNull()
                    && record.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** The results of one kind, as the app's SearchResult. */
    static List<JsonObject> find(Call call, String keyword, String kind) {
        List<JsonObject> results = new ArrayList<>();
        if ("USER".equals(kind)) {
            for (JsonObject child : call.state.all("children", c -> matches(c, keyword, "nickname"))) {
                results.add(result("USER", "USER", child.get("id").getAsLong(), child.get("nickname").getAsString(),
                        call.state.all("works", w -> w.get("childrenId").getAsLong() == child.get("id").getAsLong()).size() + " 个作品",
                        child.get("avatar").getAsString()));
            }
        } else if ("HOMEWORK".equals(kind)) {
            for (JsonObject course : call.state.all("courses", c -> matches(c, keyword, "title", "titleEn"))) {
                results.add(result("HOMEWORK", "HOMEWORK", course.get("id").getAsLong(), course.get("title").getAsString(),
                        course.get("titleEn").getAsString(), course.get("image").getAsString()));
            }
        } else {
            for (JsonObject content : call.state.all("content", c -> kind.equals(c.get("type").getAsString()) && matches(c, keyword, "title", "titleEn"))) {
                results.add(result("LESSON", kind, content.get("id").getAsLong(), content.get("title").getAsString(),
                        content.get("titleEn").getAsString(), content.get("image").getAsString()));
            }
        }
        return results;
    }

    private static JsonObject result(String dataType, String resultType, long id, String text1, String text2, String pic) {
        JsonObject result = new JsonObject();
        result.addProperty("dataType", dataType);
        result.addProperty("resultType", resultType);
        result.addProperty("id", id);
        result.addProperty("highlightStr", text1);
        result.addProperty("text1", text1);
        result.addProperty("text2", text2);
        result.addProperty("pic", pic);
        return result;
    }
}
