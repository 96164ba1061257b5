/*
 * Backend stand-in: enjoy show ("趣秀"): posts of text with pictures or a video, published freely, for
 * a task or for a homework's show task (the homework's subject post and the child's answer), their
 * comments and replies, favourites, deletion, reports with their reasons, and the done list of a task.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class EnjoyShowRoutes {
    private EnjoyShowRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/enjoyShow/info", true, call -> post(call, message(call)));
        server.route("/api/enjoyShow/comment/list", true, call -> {
            long id = message(call).get("id").getAsLong();
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : call.state.all("comments", c -> "enjoyShow".equals(c.get("target").getAsString()) && c.get("targetId").getAsLong() == id)) {
                comments.add(comment(call, comment));
            }
            comments.sort(Comparator.comparingLong((JsonObject c) -> c.get("commentTime").getAsLong()).reversed());
            return StandInState.page(comments, call);
        });
        // type COMMENT, or REPLY with replyTo (a child) and commentId (the comment answered); contentType TEXT
        // or VOICE (content is then the uploaded audio's key, audioDuration its length)
        server.route("/api/enjoyShow/comment", true, call -> {
            long id = message(call).get("id").getAsLong();
            String content = call.text("content", "");
            if (content.isEmpty()) {
                throw new ApiError(400, "评论内容不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("target", "enjoyShow");
            comment.addProperty("targetId", id);
            comment.addProperty("childrenId", call.childId());
            comment.addProperty("commentType", call.text("type", "COMMENT"));
            comment.addProperty("contentType", call.text("contentType", "TEXT"));
            comment.addProperty("audioDuration", call.number("audioDuration", 0));
            comment.addProperty("toChildrenId", call.number("replyTo", 0));
            comment.addProperty("commentId", call.number("commentId", 0));
            comment.addProperty("content", content);
            comment.addProperty("commentTime", call.state.now());
            return comment(call, call.state.add("comments", comment));
        });
        server.route("/api/enjoyShow/comment/delete", true, call -> {
            JsonObject comment = call.state.first("comments", c -> "enjoyShow".equals(c.get("target").getAsString())
                    && c.get("id").getAsLong() == call.id());
            if (comment == null || comment.get("childrenId").getAsLong() != call.childId()) {
                throw new ApiError(404, "404：评论不存在");
            }
            call.state.remove("comments", comment);
            return comment(call, comment);
        });
        server.route("/api/enjoyShow/favorite", true, call -> {
            JsonObject message = message(call);
            long childId = call.childId();
            JsonObject existing = favorite(call, message, childId);
            if (existing != null) {
                call.state.remove("enjoyShowFavorites", existing);
            } else {
                JsonObject favorite = new JsonObject();
                favorite.addProperty("messageId", message.get("id").getAsLong());
                favorite.addProperty("childrenId", childId);
                favorite.addProperty("time", call.state.now());
                call.state.add("enjoyShowFavorites", favorite);
            }
            JsonObject answer = new JsonObject();
            answer.add("messageId", message.get("id"));
            answer.addProperty("favorite", existing == null);
            return answer;
        });
        server.route("/api/enjoyShow/great", true, call -> {
            JsonObject message = message(call);
            long childId = call.childId();
            JsonObject existing = call.state.first("greats", g -> "enjoyShow".equals(g.get("target").getAsString())
                    && g.get("targetId").getAsLong() == message.get("id").getAsLong() && g.get("childrenId").getAsLong() == childId);
            if (existing != null) {
                call.state.remove("greats", existing);
            } else {
                JsonObject great = new JsonObject();
                great.addProperty("target", "enjoyShow");
                great.addProperty("targetId", message.get("id").getAsLong());
                great.addProperty("childrenId", childId);
                call.state.add("greats", great);
            }
            JsonObject answer = new JsonObject();
            answer.add("messageId", message.get("id"));
            answer.addProperty("great", existing == null);
            answer.addProperty("countGreat", countGreat(call, message));
            return answer;
        });
        // only the child who published a post may delete it
        server.route("/api/enjoyShow/delete", true, call -> {
            JsonObject message = message(call);
            if (!message.has("childrenId") || message.get("childrenId").getAsLong() != call.childId()) {
                throw new ApiError(403, "只能删除自己的趣秀");
            }
            call.state.remove("enjoyShows", message);
            JsonObject answer = new JsonObject();
            answer.add("messageId", message.get("id"));
            return answer;
        });
        server.route("/api/enjoyShow/report/reasons", true, call -> {
            JsonObject message = message(call);
            JsonArray detail = new JsonArray();
            for (JsonObject reason : call.state.all("enjoyShowReportReasons", r -> true)) {
                JsonObject item = new JsonObject();
                item.add("id", reason.get("id"));
                item.add("content", reason.get("content"));
                item.addProperty("choose", false);
                detail.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("messageId", message.get("id"));
            answer.add("detail", detail);
            return answer;
        });
        server.route("/api/enjoyShow/report", true, call -> {
            JsonObject message = message(call);
            long reason = call.number("reportType", 0);
            if (call.state.find("enjoyShowReportReasons", reason) == null) {
                throw new ApiError(400, "未选择举报原因");
            }
            JsonObject report = new JsonObject();
            report.add("messageId", message.get("id"));
            report.addProperty("reportType", reason);
            report.addProperty("childrenId", call.childId());
            report.addProperty("time", call.state.now());
            return call.state.add("enjoyShowReports", report);
        });
        // contentType TEXT, IMAGE or VIDEO; media the uploaded keys; taskId a task's or (homeworkShow) a homework's id.
        // A homework show answers as a homework end (ApiHomeworkSubmit) with the post's messageId.
        server.route("/api/enjoyShow/publish", true, call -> {
            JsonObject child = call.child();
            String content = call.text("content", "");
            JsonArray media = call.params.has("media") && call.params.get("media").isJsonArray()
                    ? call.params.getAsJsonArray("media") : new JsonArray();
            String contentType = media.size() == 0 ? "TEXT" : call.text("contentType", "IMAGE");
            if (content.trim().isEmpty() && media.size() == 0) {
                throw new ApiError(400, "请输入内容或选择图片、视频");
            }
            if (media.size() > 9 || ("VIDEO".equals(contentType) && media.size() > 1)) {
                throw new ApiError(400, "最多九张图片或一段视频");
            }
            boolean homework = call.params.has("homeworkShow") && call.params.get("homeworkShow").getAsBoolean();
            long taskId = call.number("taskId", 0);
            JsonObject message = new JsonObject();
            message.addProperty("childrenId", child.get("id").getAsLong());
            message.addProperty("sourceType", homework ? "HOMEWORK" : taskId != 0 ? "TASK" : "FREE");
            message.addProperty("sourceId", taskId);
            if (homework) {
                message.addProperty("homeworkId", taskId);
            } else {
                message.addProperty("taskId", taskId);
            }
            message.addProperty("contentType", contentType);
            message.addProperty("content", content);
            message.add("media", media);
            message.addProperty("created", call.state.now());
            call.state.add("enjoyShows", message);
            if (!homework) {
                return post(call, message);
            }
            JsonObject course = call.state.get("courses", taskId);
            JsonObject result = new JsonObject();
            result.addProperty("childrenId", child.get("id").getAsLong());
            result.addProperty("courseId", course.get("id").getAsLong());
            result.addProperty("category", "FORMAL");
            result.addProperty("subCategory", "SHOW");
            result.addProperty("score", 100);
            result.addProperty("duration", 0);
            result.addProperty("time", call.state.now());
            result.add("list", new JsonArray());
            call.state.add("homeworkResults", result);
            JsonObject index = HomeworkRoutes.homeworkIndex(call, course, child.get("id").getAsLong());
            String next = "RESULT";
            for (JsonElement task : index.getAsJsonArray("details")) {
                if (!task.getAsJsonObject().get("completed").getAsBoolean()) {
                    next = task.getAsJsonObject().get("subCategory").getAsString();
                    break;
                }
            }
            JsonObject end = new JsonObject();
            end.add("homeworkId", course.get("id"));
            end.add("messageId", message.get("id"));
            end.addProperty("subCategory", "SHOW");
            end.addProperty("categoryCompleted", true);
            end.addProperty("nextCategory", next);
            end.addProperty("finished", "RESULT".equals(next));
            end.add("resultHtmlUrl", index.get("result"));
            return end;
        });
        // the homework's show task: its subject post and the child's latest answer (null before one)
        server.route("/api/enjoyShow/homework", true, call -> {
            long homeworkId = call.number("homeworkId", 0);
            JsonObject subject = call.state.first("enjoyShows", m -> "SUBJECT".equals(m.get("sourceType").getAsString())
                    && m.has("homeworkId") && m.get("homeworkId").getAsLong() == homeworkId);
            if (subject == null) {
                throw new ApiError(404, "404：作业 " + homeworkId + " 没有趣秀");
            }
            long childId = call.childId();
            JsonObject answer = null;
            for (JsonObject m : call.state.all("enjoyShows", m -> "HOMEWORK".equals(m.get("sourceType").getAsString())
                    && m.get("homeworkId").getAsLong() == homeworkId && m.get("childrenId").getAsLong() == childId)) {
                answer = m;
            }
            JsonObject detail = new JsonObject();
            detail.add("subject", post(call, subject));
            detail.add("detail", answer != null ? post(call, answer) : JsonNull.INSTANCE);
            JsonObject show = new JsonObject();
            show.addProperty("homeworkId", homeworkId);
            show.add("detail", detail);
            return show;
        });
        // who has published for a task (or a homework's show), first come first; the caller's own row as current
        server.route("/api/enjoyShow/leaderBoard", true, call -> {
            long taskId = call.number("taskId", 0);
            List<JsonObject> rows = new ArrayList<>();
            JsonObject current = null;
            for (JsonObject child : call.state.all("children", c -> true)) {
                long childId = child.get("id").getAsLong();
                JsonObject first = null;
                for (JsonObject m : call.state.all("enjoyShows", m -> m.has("childrenId") && m.get("childrenId").getAsLong() == childId
                        && ((m.has("taskId") && m.get("taskId").getAsLong() == taskId) || (m.has("homeworkId") && m.get("homeworkId").getAsLong() == taskId)))) {
                    if (first == null || m.get("created").getAsLong() < first.get("created").getAsLong()) {
                        first = m;
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("childrenId", childId);
                row.add("nickname", child.get("nickname"));
                row.add("avatar", child.get("avatar"));
                row.add("birthday", child.get("birthday"));
                row.addProperty("age", "");
                row.addProperty("finished", first != null);
                row.addProperty("rank", 0);
                row.addProperty("published", first != null ? first.get("created").getAsLong() : 0);
                row.addProperty("messageId", first != null ? first.get("id").getAsLong() : 0);
                if (first != null) {
                    rows.add(row);
                }
                if (childId == call.childId()) {
                    current = row;
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("published").getAsLong()));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty("rank", i + 1);
            }
            JsonObject page = StandInState.page(rows, call);
            JsonObject board = new JsonObject();
            board.add("current", current);
            board.addProperty("total", call.state.list("children").size());
            board.addProperty("countFinished", rows.size());
            board.add("list", page.get("list"));
            board.add("isLastPage", page.get("isLastPage"));
            board.add("nextPage", page.get("nextPage"));
            return board;
        });
    }

    private static JsonObject message(Call call) {
        return call.state.get("enjoyShows", call.number("messageId", 0));
    }

    private static JsonObject favorite(Call call, JsonObject message, long childId) {
        return call.state.first("enjoyShowFavorites", f -> f.get("messageId").getAsLong() == message.get("id").getAsLong()
                && f.get("childrenId").getAsLong() == childId);
    }

    private static long countGreat(Call call, JsonObject message) {
        return call.state.all("greats", g -> "enjoyShow".equals(g.get("target").getAsString())
                && g.get("targetId").getAsLong() == message.get("id").getAsLong()).size();
    }

    /** A post as the app's EnjoyShowSubjectBean, for the signed-in child (great, favorite). */
    static JsonObject post(Call call, JsonObject message) {
        long id = message.get("id").getAsLong();
        JsonObject child = message.has("childrenId") ? call.state.find("children", message.get("childrenId").getAsLong()) : null;
        JsonObject view = new JsonObject();
        view.addProperty("messageId", id);
        view.add("childrenId", message.has("childrenId") ? message.get("childrenId") : new JsonPrimitive(0));
        view.add("avatar", child != null ? child.get("avatar") : message.get("avatar"));
        view.add("nickname", child != null ? child.get("nickname") : message.get("nickname"));
        view.add("birthday", child != null ? child.get("birthday") : new JsonPrimitive(0));
        view.addProperty("age", "");
        view.addProperty("countComment", call.state.all("comments", c -> "enjoyShow".equals(c.get("target").getAsString())
                && c.get("targetId").getAsLong() == id).size());
        view.addProperty("countGreat", countGreat(call, message));
        view.add("sourceType", message.get("sourceType"));
        view.addProperty("sourceId", message.has("sourceId") ? message.get("sourceId").getAsLong() : 0);
        view.addProperty("sourceTitle", message.has("sourceTitle") ? message.get("sourceTitle").getAsString() : "");
        long childId = call.childId();
        view.addProperty("great", call.state.first("greats", g -> "enjoyShow".equals(g.get("target").getAsString())
                && g.get("targetId").getAsLong() == id && g.get("childrenId").getAsLong() == childId) != null);
        view.addProperty("favorite", favorite(call, message, childId) != null);
        view.add("created", message.get("created"));
        JsonObject share = new JsonObject();
        share.addProperty("title", (view.get("nickname").isJsonNull() ? "" : view.get("nickname").getAsString()) + "的趣秀");
        share.addProperty("url", "/share/enjoyShow/" + id);
        view.add("share", share);
        JsonObject content = new JsonObject();
        content.add("contentType", message.get("contentType"));
        content.add("content", message.get("content"));
        content.add("media", message.get("media"));
        view.add("message", content);
        return view;
    }

    /** A comment as the app's CommentBean. */
    static JsonObject comment(Call call, JsonObject comment) {
        JsonObject view = WorksRoutes.comment(call, comment);
        view.add("contentType", comment.has("contentType") ? comment.get("contentType") : new JsonPrimitive("TEXT"));
        view.addProperty("audioDuration", comment.has("audioDuration") ? comment.get("audioDuration").getAsLong() : 0);
        if ("VOICE".equals(view.get("contentType").getAsString())) {
            view.add("audio", comment.get("content"));
        }
        view.addProperty("age", "");
        return view;
    }
}
