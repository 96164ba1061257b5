/*
 * Backend stand-in: the app itself: the upgrade check (the latest release, from the seed's
 * "appRelease", whose package is served under its download path) and the users' feedback (text and
 * the keys of uploaded pictures; the list adds the seed's answers to it), and the warnings the app
 * reports (kept in "warnings").
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(BackendServer server) {
        // data.updateText is the release as a JSON string {id, version, date, log, download}
        server.route("/api/app/upgrade", false, call -> {
            JsonObject answer = new JsonObject();
            JsonArray releases = call.state.list("appRelease");
            if (releases.size() > 0) {
                answer.addProperty("updateText", releases.get(releases.size() - 1).toString());
            }
            return answer;
        });
        server.route("/api/feedback/submit", true, call -> {
            JsonObject user = call.user();
            String content = call.text("content", "");
            if (content.trim().isEmpty()) {
                throw new ApiError(400, "请输入文字内容");
            }
            JsonArray images = call.params.has("images") && call.params.get("images").isJsonArray()
                    ? call.params.getAsJsonArray("images") : new JsonArray();
            if (content.length() > 500 || images.size() > 4) {
                throw new ApiError(400, "内容过长或图片过多");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", user.get("id").getAsLong());
            feedback.addProperty("userType", "USER");
            feedback.addProperty("avatar", user.get("avatar").getAsString());
            feedback.addProperty("content", content);
            feedback.addProperty("createdTime", DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(
                    Instant.ofEpochMilli(call.state.now()).atOffset(ZoneOffset.UTC).toLocalDateTime().withNano(0)));
            feedback.add("images", images.deepCopy());
            call.state.add("feedback", feedback);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", feedback.get("id").getAsLong());
            return answer;
        });
        // A warning the app kept and reports (e.g. a queued upload that got no token): kept in "warnings"
        server.route("/api/app/warn", false, call -> {
            if (!call.has("errorMsg")) {
                throw new ApiError(400, "缺少参数 errorMsg");
            }
            JsonObject warning = new JsonObject();
            warning.addProperty("errorCode", call.number("errorCode", 0));
            warning.addProperty("errorMsg", call.text("errorMsg", ""));
            warning.addProperty("time", call.state.now());
            call.state.add("warnings", warning);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", warning.get("id").getAsLong());
            return answer;
        });
        // The user's own feedback and the answers to it, in the order they were written
        server.route("/api/feedback/list", true, call -> {
            long userId = call.user().get("id").getAsLong();
            JsonArray list = new JsonArray();
            for (JsonObject feedback : call.state.all("feedback", f -> f.get("userId").getAsLong() == userId)) {
                JsonObject item = feedback.deepCopy();
                JsonArray urls = new JsonArray();
                for (JsonElement key : feedback.getAsJsonArray("images")) {
                    urls.add("https://files.example/" + key.getAsString());
                }
                item.add("images", urls);
                list.add(item);
            }
            return list;
        });
    }
}
