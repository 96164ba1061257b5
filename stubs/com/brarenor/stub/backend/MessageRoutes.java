/*
 * Backend stand-in: the messages. "About me" is computed from the works' likes and comments (made
 * through WorksRoutes) and from the follows; the notices (system, homework published, task
 * completed, points, feedback, month test) come from the seed's "notices" (childrenId 0: every
 * child). What a child has seen is kept per kind in "messageReads", so the index counts what came
 * after; the message settings are kept per user in "messageConfigs".
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MessageRoutes {
    static final String[] NOTICE_TYPES = {"NOTIFICATION", "HOMEWORK", "COMPLETED", "CREDITSCORE", "FEEDBACK", "MONTHLYTEST"};
    private static final long YEAR = 365L * 24 * 3600 * 1000;

    private MessageRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/message/index", true, call -> {
            JsonArray index = new JsonArray();
            index.add(entry(call, "GREAT", aboutMe(call, "great"), "赞了你的作品"));
            index.add(entry(call, "COMMENT", aboutMe(call, "comment"), null));
            index.add(entry(call, "FOLLOWER", aboutMe(call, "follower"), "关注了你"));
            for (String type : NOTICE_TYPES) {
                List<JsonObject> notices = notices(call, type);
                if (!notices.isEmpty()) {
                    index.add(entry(call, type, notices, null));
                }
            }
            return index;
        });
        for (String kind : new String[]{"great", "comment", "follower"}) {
            server.route("/api/message/" + kind + "/list", true, call -> {
                List<JsonObject> rows = aboutMe(call, kind);
                markRead(call, kind.toUpperCase());
                return StandInState.page(rows, call);
            });
        }
        server.route("/api/message/notice/list", true, call -> {
            String type = call.text("type", "NOTIFICATION");
            List<JsonObject> notices = notices(call, type);
            markRead(call, type);
            return StandInState.page(notices, call);
        });
        // follow (follow true) or unfollow a child as the signed-in child
        server.route("/api/children/follow", true, call -> {
            long me = call.childId();
            long other = call.state.get("children", call.id()).get("id").getAsLong();
            boolean follow = !call.has("follow") || call.params.get("follow").getAsBoolean();
            JsonObject existing = following(call, me, other);
            if (follow && existing == null) {
                JsonObject record = new JsonObject();
                record.addProperty("childrenId", me);
                record.addProperty("followId", other);
                record.addProperty("time", call.state.now());
                call.state.add("follows", record);
            } else if (!follow && existing != null) {
                call.state.remove("follows", existing);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("childrenId", other);
            answer.addProperty("following", follow);
            return answer;
        });
        server.route("/api/message/config", true, call -> config(call));
        server.route("/api/message/config/save", true, call -> {
            JsonObject config = config(call);
            for (String field : new String[]{"receiveHomework", "receiveCompleted", "receiveComment"}) {
                if (call.has(field)) {
                    config.addProperty(field, call.params.get(field).getAsBoolean());
                }
            }
            return config;
        });
    }

    /** The index entry of one kind: unread count, and the newest message's time and text. */
    private static JsonObject entry(Call call, String type, List<JsonObject> rows, String text) {
        long read = lastRead(call, type);
        int unread = 0;
        for (JsonObject row : rows) {
            if (row.get("created").getAsLong() > read) {
                unread++;
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("messageType", type);
        entry.addProperty("count", unread);
        if (!rows.isEmpty()) {
            JsonObject newest = rows.get(0);
            entry.add("created", newest.get("created"));
            String content = text != null ? newest.get("nickname").getAsString() + text
                    : newest.has("commentContent") ? newest.get("nickname").getAsString() + "：" + newest.get("commentContent").getAsString()
                    : noticeText(newest);
            entry.addProperty("content", content);
        }
        return entry;
    }

    private static String noticeText(JsonObject notice) {
        for (String field : new String[]{"description", "content", "tipsContent", "title"}) {
            if (notice.has(field) && !notice.get(field).isJsonNull()) {
                return notice.get(field).getAsString();
            }
        }
        return "";
    }

    /** Likes or comments others made on the signed-in child's works, or the child's fans, newest first. */
    static List<JsonObject> aboutMe(Call call, String kind) {
        long me = call.childId();
        List<JsonObject> rows = new ArrayList<>();
        if ("follower".equals(kind)) {
            for (JsonObject follow : call.state.all("follows", f -> f.get("followId").getAsLong() == me)) {
                rows.add(row(call, follow.get("childrenId").getAsLong(), follow.get("time").getAsLong(), null, 0, ""));
            }
        } else {
            String records = "great".equals(kind) ? "greats" : "comments";
            for (JsonObject record : call.state.all(records, r -> r.get("childrenId").getAsLong() != me)) {
                String target = record.get("target").getAsString();
                JsonObject work = call.state.find(WorksRoutes.kind(target), record.get("targetId").getAsLong());
                if (work == null || work.get("childrenId").getAsLong() != me) {
                    continue;
                }
                long time = record.has("commentTime") ? record.get("commentTime").getAsLong() : record.has("time") ? record.get("time").getAsLong() : 0;
                JsonObject row = row(call, record.get("childrenId").getAsLong(), time, target, work.get("id").getAsLong(),
                        record.has("content") ? record.get("content").getAsString() : null);
                row.addProperty("sourceId", record.get("id").getAsLong());
                JsonObject content = call.state.find("content", work.get("works".equals(target) ? "bookId" : "dubbingId").getAsLong());
                row.addProperty("content", content != null ? content.get("title").getAsString() : "");
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("created").getAsLong()).reversed());
        long read = lastRead(call, kind.toUpperCase());
        for (JsonObject row : rows) {
            row.addProperty("read", row.get("created").getAsLong() <= read);
        }
        return rows;
    }

    /** A row as the app's ApiMessageGreat: who, when, what (a comment's text), on which work, and whether the child follows them. */
    private static JsonObject row(Call call, long childId, long time, String target, long workId, String comment) {
        JsonObject child = call.state.get("children", childId);
        JsonObject row = new JsonObject();
        row.addProperty("childrenId", childId);
        row.addProperty("age", Math.max(0, (call.state.now() - child.get("birthday").getAsLong()) / YEAR) + "岁");
        row.add("nickname", child.get("nickname"));
        row.add("avatar", child.get("avatar"));
        row.addProperty("tag", "");
        row.addProperty("content", "");
        JsonObject params = new JsonObject();
        params.addProperty("redirectType", "mixing".equals(target) ? "DUBBING" : "PICTURE_BOOK");
        params.addProperty("id", workId);
        row.add("params", params);
        row.addProperty("created", time);
        row.addProperty("commentContent", comment != null ? comment : "");
        row.addProperty("sourceId", 0);
        row.addProperty("followed", following(call, call.childId(), childId) != null);
        return row;
    }

    private static JsonObject following(Call call, long me, long other) {
        return call.state.first("follows", f -> f.get("childrenId").getAsLong() == me && f.get("followId").getAsLong() == other);
    }

    /** The notices of one type for the signed-in child, newest first. */
    static List<JsonObject> notices(Call call, String type) {
        long me = call.childId();
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : call.state.all("notices", n -> type.equals(n.get("type").getAsString())
                && (n.get("childrenId").getAsLong() == 0 || n.get("childrenId").getAsLong() == me))) {
            JsonObject view = notice.deepCopy();
            // the beans name the notice's time created or published
            view.add("published", notice.get("created"));
            view.addProperty("read", notice.get("created").getAsLong() <= lastRead(call, type));
            notices.add(view);
        }
        notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("created").getAsLong()).reversed());
        return notices;
    }

    private static JsonObject readMark(Call call, String kind) {
        long me = call.childId();
        JsonObject mark = call.state.first("messageReads", r -> r.get("childrenId").getAsLong() == me && kind.equals(r.get("kind").getAsString()));
        if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("childrenId", me);
            mark.addProperty("kind", kind);
            mark.addProperty("time", 0);
            call.state.add("messageReads", mark);
        }
        return mark;
    }

    private static long lastRead(Call call, String kind) {
        return readMark(call, kind).get("time").getAsLong();
    }

    private static void markRead(Call call, String kind) {
        readMark(call, kind).addProperty("time", call.state.now());
    }

    private static JsonObject config(Call call) {
        long userId = call.user().get("id").getAsLong();
        JsonObject config = call.state.first("messageConfigs", c -> c.get("userId").getAsLong() == userId);
        if (config == null) {
            config = new JsonObject();
            config.addProperty("userId", userId);
            config.addProperty("receiveHomework", true);
            config.addProperty("receiveCompleted", true);
            config.addProperty("receiveComment", true);
            call.state.add("messageConfigs", config);
        }
        return config;
    }
}
