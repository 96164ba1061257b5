/*
 * Backend stand-in: the children's works: picture-book readings ("works") and dubbings
 * ("mixing"): details, likes, comments and replies, lists per book, per dubbing clip and per child,
 * and the children's profiles.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class WorksRoutes {
    private WorksRoutes() {
    }

    static void register(BackendServer server) {
        for (String target : new String[]{"works", "mixing"}) {
            String kind = kind(target);
            server.route("/api/" + target + "/great", true, call -> {
                long childId = call.childId();
                JsonObject record = call.state.get(kind, call.id());
                JsonObject existing = call.state.first("greats", g -> target.equals(g.get("target").getAsString())
                        && g.get("targetId").getAsLong() == record.get("id").getAsLong() && g.get("childrenId").getAsLong() == childId);
                if (existing != null) {
                    call.state.remove("greats", existing);
                } else {
                    JsonObject great = new JsonObject();
                    great.addProperty("target", target);
                    great.addProperty("targetId", record.get("id").getAsLong());
                    great.addProperty("childrenId", childId);
                    great.addProperty("time", call.state.now());
                    call.state.add("greats", great);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", record.get("id").getAsLong());
                answer.addProperty("great", existing == null);
                answer.addProperty("countGreat", countGreat(call, target, record));
                return answer;
            });
            server.route("/api/" + target + "/comment/list", true, call -> {
                long id = call.state.get(kind, call.id()).get("id").getAsLong();
                List<JsonObject> comments = new ArrayList<>();
                for (JsonObject comment : call.state.all("comments", c -> target.equals(c.get("target").getAsString()) && c.get("targetId").getAsLong() == id)) {
                    comments.add(comment(call, comment));
                }
                comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("commentTime").getAsLong()).reversed());
                return StandInState.page(comments, call);
            });
            // type COMMENT, or REPLY with replyTo (a child) and commentId (the comment answered)
            server.route("/api/" + target + "/comment", true, call -> {
                long id = call.state.get(kind, call.id()).get("id").getAsLong();
                String content = call.text("content", "");
                if (content.isEmpty()) {
                    throw new ApiError(400, "评论内容不能为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("target", target);
                comment.addProperty("targetId", id);
                comment.addProperty("childrenId", call.childId());
                comment.addProperty("commentType", call.text("type", "COMMENT"));
                comment.addProperty("toChildrenId", call.number("replyTo", 0));
                comment.addProperty("commentId", call.number("commentId", 0));
                comment.addProperty("content", content);
                comment.addProperty("commentTime", call.state.now());
                return comment(call, call.state.add("comments", comment));
            });
            server.route("/api/" + target + "/share", true, call -> {
                JsonObject record = call.state.get(kind, call.id());
                JsonObject view = userWork(call, target, record);
                JsonObject share = new JsonObject();
                share.add("id", view.get("id"));
                share.add("image", view.get("image"));
                share.add("title", view.get("title"));
                share.add("subtitle", view.get("titleEn"));
                share.addProperty("url", "/share/" + target + "/" + record.get("id").getAsLong());
                share.add("avatar", view.get("avatar"));
                share.add("nickname", view.get("nickname"));
                share.add("score", view.get("score"));
                return share;
            });
        }
        server.route("/api/works/index", true, call -> userWork(call, "works", call.state.get("works", call.id())));
        server.route("/api/mixing/index", true, call -> userWork(call, "mixing", call.state.get("mixings", call.id())));
        // a reading: the book's paintings with the child's recorded audio in place of the book's
        server.route("/api/works/detail", true, call -> {
            JsonObject work = call.state.get("works", call.id());
            JsonObject book = call.state.get("content", work.get("bookId").getAsLong());
            JsonArray paintings = ContentRoutes.array(book, "paintings").deepCopy();
            for (JsonElement painting : paintings) {
                for (JsonElement sentence : ContentRoutes.array(painting.getAsJsonObject(), "sentences")) {
                    for (JsonElement recorded : ContentRoutes.array(work, "sentences")) {
                        JsonObject own = recorded.getAsJsonObject();
                        if (own.get("id").getAsLong() == sentence.getAsJsonObject().get("id").getAsLong() && own.has("audio")) {
                            sentence.getAsJsonObject().addProperty("audio", fileUrl(own.get("audio").getAsString()));
                        }
                    }
                }
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("id", work.get("id").getAsLong());
            detail.addProperty("mode", "READ");
            detail.add("paintings", paintings);
            return detail;
        });
        // works on one book (id = book id), most liked or newest first
        for (String order : new String[]{"hot", "new"}) {
            server.route("/api/pictureBook/works/" + order, true, call -> {
                long bookId = call.id();
                List<JsonObject> works = call.state.all("works", w -> w.get("bookId").getAsLong() == bookId && w.get("published").getAsBoolean());
                works.sort("hot".equals(order)
                        ? Comparator.comparingLong((JsonObject w) -> countGreat(call, "works", w)).reversed()
                        : Comparator.comparingLong((JsonObject w) -> w.get("publishTime").getAsLong()).reversed());
                List<JsonObject> views = new ArrayList<>();
                for (JsonObject work : works) {
                    views.add(userWork(call, "works", work));
                }
                return StandInState.page(views, call);
            });
        }
        // one child's works (id = child id; none: the signed-in child), newest first
        server.route("/api/children/works", true, call -> childWorks(call, "works"));
        server.route("/api/children/mixing", true, call -> childWorks(call, "mixing"));
        server.route("/api/children/profile", true, call -> {
            JsonObject child = call.state.get("children", call.has("id") ? call.id() : call.childId());
            JsonObject profile = new JsonObject();
            for (String field : new String[]{"id", "avatar", "nickname", "gender", "birthday", "address"}) {
                profile.add(field, child.get(field));
            }
            return profile;
        });
    }

    static String kind(String target) {
        return "works".equals(target) ? "works" : "mixings";
    }

    static long countGreat(Call call, String target, JsonObject record) {
        long id = record.get("id").getAsLong();
        return call.state.all("greats", g -> target.equals(g.get("target").getAsString()) && g.get("targetId").getAsLong() == id).size();
    }

    static String fileUrl(String key) {
        return key.startsWith("http") || key.startsWith("/") || key.isEmpty() ? key : "/files/" + key;
    }

    private static JsonObject childWorks(Call call, String target) {
        long childId = call.has("id") ? call.id() : call.childId();
        List<JsonObject> records = call.state.all(kind(target), w -> w.get("childrenId").getAsLong() == childId);
        records.sort(Comparator.comparingLong((JsonObject w) -> w.get("publishTime").getAsLong()).reversed());
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : records) {
            views.add(userWork(call, target, record));
        }
        return StandInState.page(views, call);
    }

    /**
     * A work as the app's beans see it (UserWorkBean, PictureBookWork, ApiWorkIndex,
     * ApiMixingIndex, DubbingIndexUserBean share these fields): the work, its child and its book
     * or clip, with the signed-in child's like.
     */
    static JsonObject userWork(Call call, String target, JsonObject record) {
        boolean works = "works".equals(target);
        long contentId = record.get(works ? "bookId" : "dubbingId").getAsLong();
        JsonObject content = call.state.get("content", contentId);
        JsonObject child = call.state.get("children", record.get("childrenId").getAsLong());
        long me = call.childId();
        long id = record.get("id").getAsLong();
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("bookId", contentId);
        view.addProperty("dubbingId", contentId);
        view.addProperty("childrenId", child.get("id").getAsLong());
        view.add("avatar", child.get("avatar"));
        view.add("nickname", child.get("nickname"));
        view.add("birthday", child.get("birthday"));
        view.add("image", content.get("image"));
        view.add("title", content.get("title"));
        view.add("titleEn", content.get("titleEn"));
        view.add("levelId", content.get("levelId"));
        view.addProperty("levelName", ContentRoutes.indexItem(call, content).get("levelName").getAsString());
        view.add("score", record.get("score"));
        view.add("plays", record.get("plays"));
        view.add("published", record.get("published"));
        view.add("publishTime", record.get("publishTime"));
        view.addProperty("countGreat", countGreat(call, target, record));
        view.addProperty("great", call.state.first("greats", g -> target.equals(g.get("target").getAsString())
                && g.get("targetId").getAsLong() == id && g.get("childrenId").getAsLong() == me) != null);
        view.addProperty("countComment", call.state.all("comments", c -> target.equals(c.get("target").getAsString()) && c.get("targetId").getAsLong() == id).size());
        view.addProperty("infoType", works ? "PICTURE_BOOK" : "DUBBING");
        if (!works) {
            view.add("video", record.get("video"));
        }
        return view;
    }

    /** A comment as the app's WorkComment. */
    static JsonObject comment(Call call, JsonObject comment) {
        JsonObject child = call.state.get("children", comment.get("childrenId").getAsLong());
        JsonObject to = call.state.find("children", comment.get("toChildrenId").getAsLong());
        JsonObject view = new JsonObject();
        view.add("id", comment.get("id"));
        view.add("worksId", comment.get("targetId"));
        view.add("childrenId", comment.get("childrenId"));
        view.add("avatar", child.get("avatar"));
        view.add("nickname", child.get("nickname"));
        view.add("birthday", child.get("birthday"));
        view.add("commentType", comment.get("commentType"));
        view.add("toChildrenId", comment.get("toChildrenId"));
        view.add("commentId", comment.get("commentId"));
        view.addProperty("toNickname", to != null ? to.get("nickname").getAsString() : "");
        view.add("content", comment.get("content"));
        view.add("commentTime", comment.get("commentTime"));
        return view;
    }
}
