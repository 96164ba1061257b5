/*
 * Backend stand-in: the account: login by phone and SMS code (a new phone gets a new user with
 * one child), the user's and the children's profiles, the current child's counts, account
 * cancellation, and the address chooser's area tree. SMS codes are six random digits, kept in the
 * state ("smsCodes") and printed, since no message is sent.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class UserRoutes {
    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/user/sendSms", false, call -> {
            sendCode(call, phone(call));
            return JsonNull.INSTANCE;
        });
        server.route("/api/user/login", false, call -> {
            String phone = phone(call);
            checkCode(call, phone);
            JsonObject user = call.state.first("users", u -> phone.equals(u.get("phone").getAsString()));
            if (user == null) {
                user = newUser(call, phone);
            }
            return login(call, user);
        });
        server.route("/api/user/info", true, call -> login(call, call.user()));
        // empty fields stay as they are
        server.route("/api/user/update", true, call -> {
            JsonObject user = call.user();
            if (call.has("avatar")) {
                user.addProperty("avatar", avatar(call.text("avatar", "")));
            }
            if (call.has("nickname")) {
                user.addProperty("nickname", call.text("nickname", ""));
            }
            JsonObject answer = new JsonObject();
            answer.add("id", user.get("id"));
            answer.add("avatar", user.get("avatar"));
            answer.add("nickname", user.get("nickname"));
            return answer;
        });
        // empty strings and zero numbers stay as they are
        server.route("/api/children/update", true, call -> {
            JsonObject user = call.user();
            JsonObject child = call.state.get("children", call.id());
            if (child.get("userId").getAsLong() != user.get("id").getAsLong()) {
                throw new ApiError(403, "403：不是你的孩子");
            }
            if (call.has("avatar")) {
                child.addProperty("avatar", avatar(call.text("avatar", "")));
            }
            if (call.has("nickname")) {
                child.addProperty("nickname", call.text("nickname", ""));
            }
            long gender = call.number("gender", 0);
            if (gender != 0) {
                if (gender != 1 && gender != 2) {
                    throw new ApiError(400, "性别只能是 1 或 2");
                }
                child.addProperty("gender", gender);
            }
            long birthday = call.number("birthday", 0);
            if (birthday != 0) {
                child.addProperty("birthday", birthday);
            }
            if (call.has("address")) {
                child.addProperty("address", call.text("address", ""));
            }
            JsonObject answer = child(child);
            answer.remove("complete");
            return answer;
        });
        server.route("/api/children/index", true, call -> {
            long childId = call.childId();
            JsonObject counts = new JsonObject();
            int favorites = 0;
            for (java.util.Map.Entry<String, String> type : ContentRoutes.TYPES.entrySet()) {
                String name = Character.toUpperCase(type.getKey().charAt(0)) + type.getKey().substring(1);
                Set<Long> studied = new HashSet<>();
                for (JsonObject study : call.state.all("studies", s -> s.get("childrenId").getAsLong() == childId
                        && type.getValue().equals(s.get("type").getAsString()))) {
                    studied.add(study.get("contentId").getAsLong());
                }
                int favorite = call.state.all("favorites", f -> f.get("childrenId").getAsLong() == childId
                        && type.getValue().equals(f.get("type").getAsString())).size();
                favorites += favorite;
                counts.addProperty("count" + name, studied.size());
                counts.addProperty("count" + name + "Favorite", favorite);
            }
            counts.addProperty("countFavorite", favorites);
            int works = call.state.all("works", w -> w.get("childrenId").getAsLong() == childId).size();
            int mixings = call.state.all("mixings", m -> m.get("childrenId").getAsLong() == childId).size();
            counts.addProperty("countWorks", works);
            counts.addProperty("countMixing", mixings);
            counts.addProperty("countAllWorks", works + mixings);
            return counts;
        });
        server.route("/api/account/sendSms", true, call -> {
            sendCode(call, call.user().get("phone").getAsString());
            return JsonNull.INSTANCE;
        });
        server.route("/api/account/verify", true, call -> {
            JsonObject user = call.user();
            checkCode(call, user.get("phone").getAsString());
            user.addProperty("verified", true);
            return JsonNull.INSTANCE;
        });
        // after a verified code only: the user and the user's children are removed
        server.route("/api/account/cancel", true, call -> {
            JsonObject user = call.user();
            if (!user.has("verified") || !user.get("verified").getAsBoolean()) {
                throw new ApiError(403, "请先验证手机号");
            }
            long userId = user.get("id").getAsLong();
            for (JsonObject child : call.state.all("children", c -> c.get("userId").getAsLong() == userId)) {
                call.state.remove("children", child);
            }
            call.state.remove("users", user);
            return JsonNull.INSTANCE;
        });
        server.route("/api/area/tree", false, call -> call.state.list("areas"));
    }

    private static String phone(Call call) {
        String phone = call.text("phone", "");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号格式不正确");
        }
        return phone;
    }

    private static void sendCode(Call call, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", code);
        sms.addProperty("time", call.state.now());
        call.state.list("smsCodes").add(sms);
        System.out.println("Backend stand-in: SMS code for " + phone + ": " + code);
    }

    /** The code must be the last one sent to the phone; it is used up. */
    private static void checkCode(Call call, String phone) {
        List<JsonObject> sent = call.state.all("smsCodes", s -> phone.equals(s.get("phone").getAsString()));
        JsonObject last = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        if (last == null || !last.get("code").getAsString().equals(call.text("code", ""))) {
            throw new ApiError(400, "验证码错误");
        }
        call.state.remove("smsCodes", last);
    }

    private static JsonObject newUser(Call call, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("phone", phone);
        user.addProperty("nickname", "");
        user.addProperty("avatar", "");
        call.state.add("users", user);
        JsonObject child = new JsonObject();
        child.add("userId", user.get("id"));
        child.addProperty("avatar", "");
        child.addProperty("nickname", "");
        child.addProperty("gender", 0);
        child.addProperty("address", "");
        child.addProperty("levelId", 1);
        call.state.add("children", child);
        user.add("childId", child.get("id"));
        return user;
    }

    /** The login's data: {token, user, children}. */
    private static JsonObject login(Call call, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.add("token", user.get("token"));
        JsonObject shown = new JsonObject();
        shown.add("id", user.get("id"));
        shown.add("avatar", user.get("avatar"));
        shown.add("nickname", user.get("nickname"));
        shown.add("phone", user.get("phone"));
        shown.add("childrenId", user.get("childId"));
        shown.addProperty("complete", filled(user, "avatar") && filled(user, "nickname"));
        answer.add("user", shown);
        JsonArray children = new JsonArray();
        long userId = user.get("id").getAsLong();
        for (JsonObject child : call.state.all("children", c -> c.get("userId").getAsLong() == userId)) {
            children.add(child(child));
        }
        answer.add("children", children);
        return answer;
    }

    private static JsonObject child(JsonObject child) {
        JsonObject shown = new JsonObject();
        for (String field : new String[]{"id", "avatar", "nickname", "birthday", "gender", "address"}) {
            shown.add(field, child.has(field) ? child.get(field) : JsonNull.INSTANCE);
        }
        int gender = child.has("gender") ? child.get("gender").getAsInt() : 0;
        shown.addProperty("complete", filled(child, "nickname") && filled(child, "birthday") && gender != 0 && filled(child, "address"));
        return shown;
    }

    private static boolean filled(JsonObject record, String field) {
        JsonElement value = record.get(field);
        return value != null && !value.isJsonNull() && !value.getAsString().isEmpty();
    }

    /** An uploaded file's key becomes the address it is served at; addresses stay as they are. */
    private static String avatar(String value) {
        return value.startsWith("/") || value.contains("://") ? value : "/files/" + value;
    }
}
