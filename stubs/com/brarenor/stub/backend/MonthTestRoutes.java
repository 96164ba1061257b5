/*
 * Backend stand-in: the month tests. A test (monthTests) has subjects, each with its questions
 * (choice, spoken answer, show); a child's answer to a question is kept in monthTestAnswers (a new
 * answer to the same question replaces the old). A test is finished for a child who answered every
 * question; then its result page (a web page with the choices got right) is ready. The tests are
 * listed page by page with how many children took and finished each.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MonthTestRoutes {
    /** Where a finished test's result page is (the code's backend address; the host setting sends it here). */
    static final String RESULT_PATH = "/api/monthlyTest/result";

    private MonthTestRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/monthlyTest/list", true, call -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject test : call.state.all("monthTests", t -> true)) {
                items.add(item(call, test));
            }
            return StandInState.page(items, call);
        });
        server.route("/api/monthlyTest/info", true, call -> item(call, test(call)));
        server.route("/api/monthlyTest/subjects", true, call -> {
            JsonObject test = test(call);
            long childId = call.childId();
            JsonArray subjects = new JsonArray();
            for (JsonElement element : test.getAsJsonArray("subjects")) {
                JsonObject subject = element.getAsJsonObject();
                JsonObject container = new JsonObject();
                container.add("containerId", subject.get("containerId"));
                container.add("questionType", subject.get("questionType"));
                container.add("text", subject.get("text"));
                boolean unFinish = false;
                JsonArray questions = new JsonArray();
                for (JsonElement q : subject.getAsJsonArray("questions")) {
                    JsonObject question = q.getAsJsonObject().deepCopy();
                    JsonObject answer = answer(call, question.get("id").getAsLong(), childId);
                    question.addProperty("containerId", subject.get("containerId").getAsLong());
                    question.addProperty("questionType", subject.get("questionType").getAsString());
                    question.addProperty("unFinish", answer == null);
                    for (String field : new String[]{"text", "audio", "image", "optionsTextA", "optionsTextB", "optionsAudioA", "optionsAudioB", "trueOptions"}) {
                        if (!question.has(field)) {
                            question.addProperty(field, "");
                        }
                    }
                    question.addProperty("realName", call.child().get("nickname").getAsString());
                    question.add("avatar", call.child().get("avatar"));
                    if (answer != null) {
                        question.add("answerText", answer.get("answerText"));
                        question.add("answerImageList", answer.get("answerImageList"));
                        question.add("answerVideoList", answer.get("answerVideoList"));
                    }
                    unFinish |= answer == null;
                    questions.add(question);
                }
                container.addProperty("unFinish", unFinish);
                container.add("containerQuestion", questions);
                container.addProperty("realName", call.child().get("nickname").getAsString());
                container.add("avatar", call.child().get("avatar"));
                subjects.add(container);
            }
            JsonObject answer = new JsonObject();
            answer.add("taskId", test.get("id"));
            answer.add("testResponses", subjects);
            return answer;
        });
        server.route("/api/monthlyTest/submit", true, call -> {
            JsonObject test = test(call);
            long questionId = call.number("questionId", 0);
            JsonObject question = question(test, questionId);
            if (question == null) {
                throw new ApiError(404, "404：没有这道题 " + questionId);
            }
            String type = typeOf(test, questionId);
            String answerText = call.text("answerText", "");
            String choice = call.text("answer", "");
            if (("CHOICE_TEST".equals(type) || "ORALLY_TEST".equals(type)) && choice.isEmpty()) {
                throw new ApiError(400, "请先作答");
            }
            if ("SHOW".equals(type) && answerText.isEmpty()) {
                throw new ApiError(400, "请输入内容");
            }
            long childId = call.childId();
            JsonObject old = answer(call, questionId, childId);
            if (old != null) {
                call.state.remove("monthTestAnswers", old);
            }
            JsonObject answer = new JsonObject();
            answer.add("taskId", test.get("id"));
            answer.addProperty("questionId", questionId);
            answer.addProperty("childrenId", childId);
            answer.addProperty("answer", choice);
            answer.addProperty("answerText", answerText);
            answer.add("answerImageList", list(call.params.get("answerImageList")));
            answer.add("answerVideoList", list(call.params.get("answerVideoList")));
            answer.addProperty("right", "CHOICE_TEST".equals(type) && choice.equals(question.get("trueOptions").getAsString()));
            answer.addProperty("time", call.state.now());
            call.state.add("monthTestAnswers", answer);
            return item(call, test);
        });
        // The result page of a finished test (the app opens it in its web screen).
        server.rawRoute(RESULT_PATH, false, (call, exchange) -> {
            JsonObject test = call.state.find("monthTests", call.number("taskId", 0));
            long childId = call.number("childrenId", 0);
            if (test == null || !finished(call, test, childId)) {
                call.server.sendEnvelope(exchange, 404, "还没有测试结果", null);
                return;
            }
            int choices = 0;
            int right = 0;
            for (JsonObject answer : answers(call, test, childId)) {
                if ("CHOICE_TEST".equals(typeOf(test, answer.get("questionId").getAsLong()))) {
                    choices++;
                    right += answer.get("right").getAsBoolean() ? 1 : 0;
                }
            }
            String html = "<html><body><h1>" + test.get("titleEn").getAsString() + "</h1><p>选择题答对 " + right + "/" + choices
                    + "</p><p>已完成全部 " + questionCount(test) + " 题</p></body></html>";
            BackendServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject test(Call call) {
        if (!call.has("taskId")) {
            throw new ApiError(400, "缺少参数 taskId");
        }
        return call.state.get("monthTests", call.number("taskId", 0));
    }

    /** The test in the app's MonthTestListItem shape, for the signed-in child. */
    private static JsonObject item(Call call, JsonObject test) {
        long childId = call.childId();
        Set<Long> took = new HashSet<>();
        for (JsonObject answer : call.state.all("monthTestAnswers", a -> a.get("taskId").getAsLong() == test.get("id").getAsLong())) {
            took.add(answer.get("childrenId").getAsLong());
        }
        int countFinished = 0;
        for (long child : took) {
            countFinished += finished(call, test, child) ? 1 : 0;
        }
        boolean finished = finished(call, test, childId);
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "title", "titleEn", "star", "image", "published", "taskDate"}) {
            item.add(field, test.get(field));
        }
        item.addProperty("countUser", took.size());
        item.addProperty("countFinished", countFinished);
        item.addProperty("finished", finished);
        if (finished) {
            item.addProperty("resultHtmlUrl", "https://app.backend.example" + RESULT_PATH + "?taskId=" + test.get("id").getAsLong() + "&childrenId=" + childId);
        }
        return item;
    }

    private static boolean finished(Call call, JsonObject test, long childId) {
        return answers(call, test, childId).size() == questionCount(test);
    }

    private static List<JsonObject> answers(Call call, JsonObject test, long childId) {
        long taskId = test.get("id").getAsLong();
        return call.state.all("monthTestAnswers", a -> a.get("taskId").getAsLong() == taskId && a.get("childrenId").getAsLong() == childId);
    }

    private static JsonObject answer(Call call, long questionId, long childId) {
        return call.state.first("monthTestAnswers", a -> a.get("questionId").getAsLong() == questionId && a.get("childrenId").getAsLong() == childId);
    }

    private static int questionCount(JsonObject test) {
        int count = 0;
        for (JsonElement subject : test.getAsJsonArray("subjects")) {
            count += subject.getAsJsonObject().getAsJsonArray("questions").size();
        }
        return count;
    }

    private static JsonObject question(JsonObject test, long questionId) {
        for (JsonElement subject : test.getAsJsonArray("subjects")) {
            for (JsonElement question : subject.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("id").getAsLong() == questionId) {
                    return question.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String typeOf(JsonObject test, long questionId) {
        for (JsonElement subject : test.getAsJsonArray("subjects")) {
            for (JsonElement question : subject.getAsJsonObject().getAsJsonArray("questions")) {
                if (question.getAsJsonObject().get("id").getAsLong() == questionId) {
                    return subject.getAsJsonObject().get("questionType").getAsString();
                }
            }
        }
        return "";
    }

    private static JsonArray list(JsonElement value) {
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }
}
