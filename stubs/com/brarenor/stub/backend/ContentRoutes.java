/*
 * Backend stand-in: the learning content (picture books, songs, animations, dubbing clips):
 * levels, lists by level, details, favourites, shares, study ends and the child's study records.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ContentRoutes {
    /** Path segment -> content type (IndexItemTypeEnum names). */
    static final Map<String, String> TYPES = new LinkedHashMap<>();

    static {
        TYPES.put("pictureBook", "PICTURE_BOOK");
        TYPES.put("song", "SONG");
        TYPES.put("animation", "ANIMATION");
        TYPES.put("dubbing", "DUBBING");
    }

    private ContentRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/level", true, call -> {
            JsonObject data = new JsonObject();
            data.add("levels", call.state.list("levels"));
            return data;
        });
        for (Map.Entry<String, String> type : TYPES.entrySet()) {
            String kind = type.getValue();
            // one level's items (id = level id; no id or an unknown one: all levels)
            server.route("/api/" + type.getKey() + "/list", true, call -> {
                long levelId = call.number("id", 0);
                boolean known = call.state.find("levels", levelId) != null;
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject content : call.state.all("content", c -> kind.equals(c.get("type").getAsString()))) {
                    if (!known || content.get("levelId").getAsLong() == levelId) {
                        items.add(indexItem(call, content));
                    }
                }
                return StandInState.page(items, call);
            });
            // the items the child has studied, latest first
            server.route("/api/children/" + type.getKey(), true, call -> {
                long childId = call.childId();
                List<JsonObject> studies = call.state.all("studies", s -> s.get("childrenId").getAsLong() == childId && kind.equals(s.get("type").getAsString()));
                studies.sort(Comparator.comparingLong((JsonObject s) -> s.get("time").getAsLong()).reversed());
                List<JsonObject> items = new ArrayList<>();
                List<Long> seen = new ArrayList<>();
                for (JsonObject study : studies) {
                    long id = study.get("contentId").getAsLong();
                    JsonObject content = call.state.find("content", id);
                    if (content != null && !seen.contains(id)) {
                        seen.add(id);
                        // the row's time is the child's latest study of it (the first seen, latest first)
                        JsonObject item = indexItem(call, content);
                        item.add("published", study.get("time"));
                        items.add(item);
                    }
                }
                return StandInState.page(items, call);
            });
            server.route("/api/" + type.getKey() + "/share", true, call -> {
                JsonObject content = call.state.get("content", call.id());
                JsonObject share = new JsonObject();
                share.addProperty("id", content.get("id").getAsLong());
                share.add("image", content.get("image"));
                share.add("title", content.get("title"));
                share.add("subtitle", content.get("titleEn"));
                share.addProperty("url", "/share/" + type.getKey() + "/" + content.get("id").getAsLong());
                return share;
            });
        }
        // the child's counts (ApiChildrenIndex): items studied and favourites per type, works and mixings
        server.route("/api/children/index", true, call -> {
            long childId = call.childId();
            JsonObject index = new JsonObject();
            int favorites = 0;
            for (Map.Entry<String, String> type : TYPES.entrySet()) {
                String kind = type.getValue();
                String name = Character.toUpperCase(type.getKey().charAt(0)) + type.getKey().substring(1);
                long studied = call.state.all("studies", s -> s.get("childrenId").getAsLong() == childId && kind.equals(s.get("type").getAsString()))
                        .stream().map(s -> s.get("contentId").getAsLong()).distinct().count();
                int favorite = call.state.all("favorites", f -> f.get("childrenId").getAsLong() == childId && kind.equals(f.get("type").getAsString())).size();
                index.addProperty("count" + name, studied);
                index.addProperty("count" + name + "Favorite", favorite);
                favorites += favorite;
            }
            int works = call.state.all("works", w -> w.get("childrenId").getAsLong() == childId).size();
            int mixings = call.state.all("mixings", m -> m.get("childrenId").getAsLong() == childId).size();
            index.addProperty("countFavorite", favorites);
            index.addProperty("countWorks", works);
            index.addProperty("countMixing", mixings);
            index.addProperty("countAllWorks", works + mixings);
            return index;
        });
        server.route("/api/pictureBook/index", true, call -> indexItem(call, call.state.get("content", call.id())));
        server.route("/api/animation/detail", true, call -> {
            JsonObject content = call.state.get("content", call.id());
            JsonObject detail = indexItem(call, content);
            detail.remove("userData");
            detail.addProperty("favorite", isFavorite(call, content));
            JsonArray list = new JsonArray();
            for (JsonElement episode : array(content, "episodes")) {
                JsonObject copy = episode.getAsJsonObject().deepCopy();
                copy.addProperty("isPlay", false);
                list.add(copy);
            }
            detail.add("list", list);
            detail.add("suppose", suppose(call, content));
            return detail;
        });
        server.route("/api/song/detail", true, call -> {
            JsonObject content = call.state.get("content", call.id());
            JsonObject detail = songDetail(call, content);
            JsonArray list = new JsonArray();
            for (JsonObject song : call.state.all("content", c -> "SONG".equals(c.get("type").getAsString())
                    && c.get("levelId").getAsLong() == content.get("levelId").getAsLong())) {
                list.add(songDetail(call, song));
            }
            detail.add("list", list);
            return detail;
        });
        server.route("/api/pictureBook/detail", true, call -> {
            JsonObject content = call.state.get("content", call.id());
            JsonObject detail = new JsonObject();
            detail.addProperty("id", content.get("id").getAsLong());
            detail.addProperty("mode", call.text("mode", "LISTEN"));
            detail.add("paintings", array(content, "paintings"));
            return detail;
        });
        server.route("/api/dubbing/detail", true, call -> dubbingDetail(call.state.get("content", call.id())));
        server.route("/api/dubbing/index", true, call -> {
            JsonObject content = call.state.get("content", call.id());
            JsonObject index = indexItem(call, content);
            index.add("video", content.get("video"));
            index.addProperty("videoDuration", content.has("videoDuration") ? content.get("videoDuration").getAsString() : "0");
            List<JsonObject> mixings = call.state.all("mixings", m -> m.get("dubbingId").getAsLong() == content.get("id").getAsLong()
                    && m.get("published").getAsBoolean());
            JsonArray hots = new JsonArray();
            mixings.sort(Comparator.comparingLong((JsonObject m) -> WorksRoutes.countGreat(call, "mixing", m)).reversed());
            for (JsonObject mixing : mixings) {
                JsonObject user = WorksRoutes.userWork(call, "mixing", mixing);
                user.addProperty("hotNum", (int) WorksRoutes.countGreat(call, "mixing", mixing));
                hots.add(user);
            }
            JsonArray news = new JsonArray();
            mixings.sort(Comparator.comparingLong((JsonObject m) -> m.get("publishTime").getAsLong()).reversed());
            for (JsonObject mixing : mixings) {
                JsonObject user = WorksRoutes.userWork(call, "mixing", mixing);
                user.addProperty("hotNum", (int) WorksRoutes.countGreat(call, "mixing", mixing));
                news.add(user);
            }
            index.add("hots", hots);
            index.add("news", news);
            return index;
        });

        // favourites: POST /api/favorite toggles, /api/favorite/list lists one type (DEFAULT: all)
        server.route("/api/favorite", true, call -> {
            long childId = call.childId();
            JsonObject content = call.state.get("content", call.id());
            String type = call.text("type", content.get("type").getAsString());
            JsonObject existing = call.state.first("favorites", f -> f.get("childrenId").getAsLong() == childId
                    && f.get("contentId").getAsLong() == content.get("id").getAsLong());
            if (existing != null) {
                call.state.remove("favorites", existing);
            } else {
                JsonObject favorite = new JsonObject();
                favorite.addProperty("childrenId", childId);
                favorite.addProperty("type", content.get("type").getAsString());
                favorite.addProperty("contentId", content.get("id").getAsLong());
                favorite.addProperty("time", call.state.now());
                call.state.add("favorites", favorite);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", content.get("id").getAsLong());
            answer.addProperty("type", type);
            answer.addProperty("favorite", existing == null);
            return answer;
        });
        server.route("/api/favorite/list", true, call -> {
            long childId = call.childId();
            String type = call.text("type", "DEFAULT");
            List<JsonObject> favorites = call.state.all("favorites", f -> f.get("childrenId").getAsLong() == childId
                    && ("DEFAULT".equals(type) || type.equals(f.get("type").getAsString())));
            favorites.sort(Comparator.comparingLong((JsonObject f) -> f.get("time").getAsLong()).reversed());
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject favorite : favorites) {
                JsonObject content = call.state.find("content", favorite.get("contentId").getAsLong());
                if (content != null) {
                    // the row's time is the time of the favourite
                    JsonObject item = indexItem(call, content);
                    item.add("published", favorite.get("time"));
                    items.add(item);
                }
            }
            return StandInState.page(items, call);
        });

        // study ends: recorded in studies; a read picture book becomes a work, a dubbing a mixing
        server.route("/api/pictureBook/end", true, call -> {
            JsonObject child = call.child();
            JsonObject content = call.state.get("content", call.id());
            String mode = call.text("mode", "LISTEN");
            int score = (int) call.number("score", 0);
            study(call, content, mode, score);
            long worksId = 0;
            if ("READ".equals(mode)) {
                JsonObject work = new JsonObject();
                work.addProperty("bookId", content.get("id").getAsLong());
                work.addProperty("childrenId", child.get("id").getAsLong());
                work.addProperty("score", score);
                work.addProperty("publishTime", call.state.now());
                work.addProperty("plays", 0);
                work.addProperty("published", true);
                work.add("sentences", call.params.has("sentences") ? call.params.get("sentences") : new JsonArray());
                worksId = call.state.add("works", work).get("id").getAsLong();
            }
            JsonObject end = new JsonObject();
            end.addProperty("id", content.get("id").getAsLong());
            end.add("image", content.get("image"));
            end.addProperty("mode", mode);
            end.addProperty("score", score);
            end.addProperty("shared", false);
            end.addProperty("worksId", worksId);
            end.add("avatar", child.get("avatar"));
            end.add("nickname", child.get("nickname"));
            end.add("birthday", child.get("birthday"));
            end.add("suppose", suppose(call, content));
            return end;
        });
        server.route("/api/dubbing/end", true, call -> dubbingEnd(call, call.state.get("content", call.id())));
        // the home page: the seed's banners and recommendations, then one section per type with
        // the items of the child's level; panels gives the order of the sections
        server.route("/api/index/home", true, call -> {
            JsonObject index = new JsonObject();
            index.add("banners", call.state.list("banners"));
            JsonArray recommendations = new JsonArray();
            for (JsonElement id : call.state.list("recommendations")) {
                JsonObject content = call.state.find("content", id.getAsLong());
                if (content != null) {
                    recommendations.add(indexItem(call, content));
                }
            }
            index.add("recommendations", recommendations);
            long levelId = call.child().get("levelId").getAsLong();
            String[] sections = {"pictureBooks", "songs", "animations", "dubbing"};
            JsonArray panels = new JsonArray();
            int i = 0;
            for (String kind : TYPES.values()) {
                JsonArray items = new JsonArray();
                for (JsonObject content : call.state.all("content", c -> kind.equals(c.get("type").getAsString())
                        && c.get("levelId").getAsLong() == levelId)) {
                    items.add(indexItem(call, content));
                }
                index.add(sections[i++], items);
                panels.add(kind);
            }
            index.add("panels", panels);
            return index;
        });
    }

    /** A content record as the app's IndexItem, with the signed-in child's userData. */
    static JsonObject indexItem(Call call, JsonObject content) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "type", "title", "titleEn", "image", "levelId", "published", "plays"}) {
            item.add(field, content.get(field));
        }
        JsonObject level = call.state.find("levels", content.get("levelId").getAsLong());
        item.addProperty("levelName", level != null ? level.get("title").getAsString() : "");
        long childId = call.childId();
        long id = content.get("id").getAsLong();
        List<JsonObject> studies = call.state.all("studies", s -> s.get("childrenId").getAsLong() == childId && s.get("contentId").getAsLong() == id);
        JsonObject userData = new JsonObject();
        userData.addProperty("completed", !studies.isEmpty());
        userData.addProperty("listened", !studies.isEmpty());
        userData.addProperty("read", studies.stream().anyMatch(s -> "READ".equals(s.get("mode").getAsString())));
        userData.addProperty("favorite", isFavorite(call, content));
        item.add("userData", userData);
        return item;
    }

    static boolean isFavorite(Call call, JsonObject content) {
        long childId = call.childId();
        long id = content.get("id").getAsLong();
        return call.state.first("favorites", f -> f.get("childrenId").getAsLong() == childId && f.get("contentId").getAsLong() == id) != null;
    }

    static JsonArray array(JsonObject record, String field) {
        return record.has(field) ? record.getAsJsonArray(field) : new JsonArray();
    }

    /** Up to four other items of the same type. */
    static JsonArray suppose(Call call, JsonObject content) {
        JsonArray suppose = new JsonArray();
        for (JsonObject other : call.state.all("content", c -> c.get("type").getAsString().equals(content.get("type").getAsString())
                && c.get("id").getAsLong() != content.get("id").getAsLong())) {
            if (suppose.size() < 4) {
                suppose.add(indexItem(call, other));
            }
        }
        return suppose;
    }

    static JsonObject songDetail(Call call, JsonObject song) {
        JsonObject detail = new JsonObject();
        for (String field : new String[]{"id", "audio", "mv", "title", "titleEn", "image", "lyrics"}) {
            detail.add(field, song.get(field));
        }
        detail.addProperty("favorite", isFavorite(call, song));
        return detail;
    }

    static JsonObject dubbingDetail(JsonObject content) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", content.get("id").getAsLong());
        detail.add("video", content.get("video"));
        detail.addProperty("videoDuration", content.has("videoDuration") ? content.get("videoDuration").getAsInt() : 0);
        JsonArray details = new JsonArray();
        JsonArray need = new JsonArray();
        for (JsonElement element : array(content, "details")) {
            JsonObject line = element.getAsJsonObject().deepCopy();
            line.addProperty("isRecord", false);
            line.addProperty("isCancel", false);
            line.addProperty("star", 0);
            line.addProperty("score", 0);
            line.addProperty("recordCount", 0);
            details.add(line);
            // a mixed line is one the child dubs (its recording is mixed into the result)
            if (line.has("mixed") && line.get("mixed").getAsBoolean()) {
                need.add(line);
            }
        }
        detail.add("details", details);
        detail.add("needDubbingDetails", need);
        detail.addProperty("localVideo", "");
        return detail;
    }

    /** A dubbing of the clip ends: it becomes one of the child's mixings, answered as its share card. */
    static JsonObject dubbingEnd(Call call, JsonObject content) {
        JsonObject child = call.child();
        int score = (int) call.number("score", 0);
        study(call, content, "DUBBING", score);
        JsonObject mixing = new JsonObject();
        mixing.addProperty("dubbingId", content.get("id").getAsLong());
        mixing.addProperty("childrenId", child.get("id").getAsLong());
        mixing.addProperty("score", score);
        String audio = call.text("audio", "");
        mixing.addProperty("audio", audio);
        mixing.add("video", content.get("video"));
        mixing.addProperty("publishTime", call.state.now());
        mixing.addProperty("plays", 0);
        mixing.addProperty("published", true);
        call.state.add("mixings", mixing);
        JsonObject end = new JsonObject();
        end.addProperty("id", mixing.get("id").getAsLong());
        end.addProperty("dubbingId", content.get("id").getAsLong());
        end.add("image", content.get("image"));
        end.add("title", content.get("title"));
        end.add("subtitle", content.get("titleEn"));
        end.addProperty("url", "/share/mixing/" + mixing.get("id").getAsLong());
        end.add("avatar", child.get("avatar"));
        end.add("nickname", child.get("nickname"));
        end.addProperty("score", score);
        end.addProperty("overview", score >= 90 ? "Excellent" : score >= 60 ? "Good" : "Keep trying");
        return end;
    }

    static void study(Call call, JsonObject content, String mode, int score) {
        JsonObject study = new JsonObject();
        study.addProperty("childrenId", call.childId());
        study.addProperty("type", content.get("type").getAsString());
        study.addProperty("contentId", content.get("id").getAsLong());
        study.addProperty("mode", mode);
        study.addProperty("score", score);
        study.addProperty("duration", call.number("duration", 0));
        study.addProperty("time", call.state.now());
        call.state.add("studies", study);
    }
}
