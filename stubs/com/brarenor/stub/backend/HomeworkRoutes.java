/*
 * Backend stand-in: the courses and their homework: the current and past courses, one course's
 * homework with the child's progress, each homework's detail, ends and the course leaderboard;
 * the study plan (course index, opening a course) and the older past-homework list.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeworkRoutes {
    private HomeworkRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/course/current", true, call -> {
            JsonArray list = new JsonArray();
            for (JsonObject course : call.state.all("courses", c -> c.has("current") && c.get("current").getAsBoolean())) {
                list.add(indexCourse(call, course, call.childId()));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        server.route("/api/course/past", true, call -> {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject course : call.state.all("courses", c -> !c.has("current") || !c.get("current").getAsBoolean())) {
                courses.add(indexCourse(call, course, call.childId()));
            }
            courses.sort(Comparator.comparingLong((JsonObject c) -> c.get("published").getAsLong()).reversed());
            return StandInState.page(courses, call);
        });
        server.route("/api/homework/index", true, call -> homeworkIndex(call, call.state.get("courses", call.id()), call.childId()));
        server.route("/api/homework/detail", true, call -> {
            JsonObject course = call.state.get("courses", call.id());
            String category = call.text("category", "PREVIEW");
            String subCategory = call.text("subCategory", "");
            JsonObject homework = call.state.first("homework", h -> h.get("courseId").getAsLong() == course.get("id").getAsLong()
                    && category.equals(h.get("category").getAsString()) && subCategory.equals(h.get("subCategory").getAsString()));
            JsonObject detail = new JsonObject();
            detail.add("id", course.get("id"));
            detail.addProperty("category", category);
            detail.addProperty("subCategory", subCategory);
            detail.add("detail", homework != null && homework.has("detail") ? homework.get("detail") : JsonNull.INSTANCE);
            return detail;
        });
        // A homework's dubbing task: the clip to dub, as /api/dubbing/detail gives it.
        server.route("/api/homework/dubbing", true, call -> {
            JsonObject course = call.state.get("courses", call.id());
            JsonObject homework = call.state.first("homework", h -> h.get("courseId").getAsLong() == course.get("id").getAsLong()
                    && "DUBBING".equals(h.get("subCategory").getAsString()));
            if (homework == null) {
                throw new ApiError(404, "作业没有配音");
            }
            JsonObject detail = new JsonObject();
            detail.add("homeworkId", course.get("id"));
            detail.add("detail", ContentRoutes.dubbingDetail(call.state.get("content", homework.get("dubbingId").getAsLong())));
            return detail;
        });
        server.route("/api/homework/end", true, call -> {
            JsonObject child = call.child();
            JsonObject course = call.state.get("courses", call.id());
            JsonObject result = new JsonObject();
            result.addProperty("childrenId", child.get("id").getAsLong());
            result.addProperty("courseId", course.get("id").getAsLong());
            result.addProperty("category", call.text("category", "PREVIEW"));
            result.addProperty("subCategory", call.text("subCategory", ""));
            result.addProperty("score", call.number("score", 100));
            result.addProperty("duration", call.number("duration", 0));
            result.addProperty("time", call.state.now());
            // The answers of a game (or a read picture book): each page's choice, recording and score.
            result.add("list", call.params.has("list") ? call.params.get("list") : new JsonArray());
            call.state.add("homeworkResults", result);
            JsonObject end = new JsonObject();
            end.add("homeworkId", course.get("id"));
            end.add("avatar", child.get("avatar"));
            end.add("image", course.get("image"));
            end.addProperty("score", call.number("score", 100));
            end.add("nickname", child.get("nickname"));
            // The homework detail's form of the answer: the task that comes next (the first one not
            // finished, or RESULT once all are).
            JsonObject index = homeworkIndex(call, course, child.get("id").getAsLong());
            String next = "RESULT";
            for (JsonElement task : index.getAsJsonArray("details")) {
                if (!task.getAsJsonObject().get("completed").getAsBoolean()) {
                    next = task.getAsJsonObject().get("subCategory").getAsString();
                    break;
                }
            }
            end.add("subCategory", result.get("subCategory"));
            end.addProperty("nextCategory", next);
            end.addProperty("finished", "RESULT".equals(next));
            end.add("resultHtmlUrl", index.get("result"));
            // A dubbing task's mix becomes one of the child's dubbing works.
            if (call.params.has("dubbingId")) {
                end.add("dubbingResult", ContentRoutes.dubbingEnd(call, call.state.get("content", call.params.get("dubbingId").getAsLong())));
            }
            return end;
        });
        // How far a task got (the older listen step reports each item it played).
        server.route("/api/homework/state", true, call -> {
            JsonObject state = new JsonObject();
            state.addProperty("childrenId", call.childId());
            state.addProperty("courseId", call.state.get("courses", call.id()).get("id").getAsLong());
            state.addProperty("type", call.text("type", ""));
            state.addProperty("index", call.number("index", 0));
            state.addProperty("time", call.number("time", 0));
            call.state.add("homeworkStates", state);
            return state;
        });
        server.route("/api/homework/leaderBoard", true, call -> {
            JsonObject course = call.state.get("courses", call.id());
            List<JsonObject> finished = new ArrayList<>();
            JsonObject current = null;
            for (JsonObject child : call.state.all("children", c -> true)) {
                JsonObject user = userHomework(call, course, child);
                if (user.get("finished").getAsBoolean()) {
                    finished.add(user);
                }
                if (child.get("id").getAsLong() == call.childId()) {
                    current = user;
                }
            }
            finished.sort(Comparator.comparingLong((JsonObject u) -> u.get("published").getAsLong()));
            JsonArray list = new JsonArray();
            for (int i = 0; i < finished.size(); i++) {
                finished.get(i).addProperty("rank", i + 1);
                if (current != null && finished.get(i).get("childrenId").equals(current.get("childrenId"))) {
                    current.addProperty("rank", i + 1);
                }
                list.add(finished.get(i));
            }
            JsonObject board = new JsonObject();
            board.add("current", current);
            board.addProperty("total", call.state.list("children").size());
            board.addProperty("countFinished", finished.size());
            board.add("list", list);
            return board;
        });
        // The study plan tab: the banner, whether the child's course is open, and then its homework
        // (the current courses) or the picture that offers to open it.
        server.route("/api/course/index", true, call -> {
            JsonObject child = call.child();
            JsonObject plan = call.state.list("studyPlans").get(0).getAsJsonObject();
            boolean opened = child.has("courseOpened") && child.get("courseOpened").getAsBoolean();
            JsonObject index = new JsonObject();
            index.add("banner", plan.get("banner"));
            index.addProperty("opened", opened);
            index.addProperty("complete", profileComplete(child));
            if (opened) {
                JsonArray list = new JsonArray();
                for (JsonObject course : call.state.all("courses", c -> c.has("current") && c.get("current").getAsBoolean())) {
                    list.add(indexCourse(call, course, child.get("id").getAsLong()));
                }
                index.add("list", list);
            } else {
                index.add("image", plan.get("image"));
            }
            return index;
        });
        server.route("/api/course/open", true, call -> {
            JsonObject child = call.child();
            if (!profileComplete(child)) {
                throw new ApiError(500, "请先完善孩子的资料");
            }
            child.addProperty("courseOpened", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("opened", true);
            return answer;
        });
        // The older past-homework list: each past course as one homework row.
        server.route("/api/homework/past", true, call -> {
            long childId = call.childId();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject course : call.state.all("courses", c -> !c.has("current") || !c.get("current").getAsBoolean())) {
                JsonObject view = indexCourse(call, course, childId);
                JsonObject row = new JsonObject();
                row.add("homeworkId", course.get("id"));
                row.add("type", course.get("type"));
                row.add("completed", view.get("finished"));
                row.add("published", course.get("published"));
                row.add("image", course.get("image"));
                row.add("title", course.get("title"));
                row.add("subtitle", course.get("titleEn"));
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("published").getAsLong()).reversed());
            return StandInState.page(rows, call);
        });
    }

    /** A child's profile is complete when nickname, gender, birthday and address are all filled in. */
    static boolean profileComplete(JsonObject child) {
        for (String field : new String[]{"nickname", "gender", "birthday", "address"}) {
            if (!child.has(field) || child.get(field).isJsonNull() || child.get(field).getAsString().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A course as the homework detail reads it (HomeworkIndex) on top of the IndexCourse fields:
     * the course as homeworkInfo and its tasks, preview then formal, with what the child finished.
     */
    static JsonObject homeworkIndex(Call call, JsonObject course, long childId) {
        JsonObject view = indexCourse(call, course, childId);
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "countFinished", "countUser", "image", "levelName", "published", "star", "title", "titleEn", "type"}) {
            info.add(field, view.get(field));
        }
        info.add("levelID", view.get("levelId"));
        JsonArray details = new JsonArray();
        int unComplete = 0;
        for (String list : new String[]{"preview", "formal"}) {
            for (JsonElement item : view.getAsJsonArray(list)) {
                JsonObject task = new JsonObject();
                task.add("available", item.getAsJsonObject().get("available"));
                task.add("completed", item.getAsJsonObject().get("finished"));
                task.add("subCategory", item.getAsJsonObject().get("subCategory"));
                details.add(task);
                unComplete += task.get("completed").getAsBoolean() ? 0 : 1;
            }
        }
        view.add("homeworkId", course.get("id"));
        view.addProperty("childrenId", childId);
        view.add("homeworkInfo", info);
        view.add("details", details);
        view.addProperty("commented", false);
        view.addProperty("unCompleteCount", unComplete);
        return view;
    }

    /** A course as the app's IndexCourse for one child: its homework with what the child finished. */
    static JsonObject indexCourse(Call call, JsonObject course, long childId) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "type", "published", "levelId", "star", "title", "titleEn", "image"}) {
            view.add(field, course.get(field));
        }
        JsonObject level = call.state.find("levels", course.get("levelId").getAsLong());
        view.addProperty("levelName", level != null ? level.get("title").getAsString() : "");
        JsonArray preview = homeworkList(call, course, childId, "PREVIEW", true);
        boolean previewDone = allFinished(preview);
        JsonArray formal = homeworkList(call, course, childId, "FORMAL", previewDone);
        boolean finished = previewDone && allFinished(formal);
        view.addProperty("finished", finished);
        view.addProperty("result", finished ? grade(call, course, childId) : "");
        int countFinished = 0;
        for (JsonObject child : call.state.all("children", c -> true)) {
            long id = child.get("id").getAsLong();
            if (allFinished(homeworkList(call, course, id, "PREVIEW", true)) && allFinished(homeworkList(call, course, id, "FORMAL", true))) {
                countFinished++;
            }
        }
        view.addProperty("countUser", call.state.list("children").size());
        view.addProperty("countFinished", countFinished);
        view.add("preview", preview);
        view.add("formal", formal);
        return view;
    }

    private static JsonArray homeworkList(Call call, JsonObject course, long childId, String category, boolean available) {
        JsonArray list = new JsonArray();
        for (JsonElement sub : ContentRoutes.array(course, "PREVIEW".equals(category) ? "preview" : "formal")) {
            String subCategory = sub.getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("subCategory", subCategory);
            item.addProperty("finished", !results(call, course, childId, category, subCategory).isEmpty());
            item.addProperty("available", available);
            list.add(item);
        }
        return list;
    }

    private static boolean allFinished(JsonArray list) {
        for (JsonElement item : list) {
            if (!item.getAsJsonObject().get("finished").getAsBoolean()) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> results(Call call, JsonObject course, long childId, String category, String subCategory) {
        long courseId = course.get("id").getAsLong();
        return call.state.all("homeworkResults", r -> r.get("childrenId").getAsLong() == childId && r.get("courseId").getAsLong() == courseId
                && (category == null || category.equals(r.get("category").getAsString()))
                && (subCategory == null || subCategory.equals(r.get("subCategory").getAsString())));
    }

    /** A, B or C from the average score of the child's homework in the course. */
    private static String grade(Call call, JsonObject course, long childId) {
        List<JsonObject> results = results(call, course, childId, null, null);
        double average = results.stream().mapToLong(r -> r.get("score").getAsLong()).average().orElse(0);
        return average >= 90 ? "A" : average >= 75 ? "B" : "C";
    }

    private static JsonObject userHomework(Call call, JsonObject course, JsonObject child) {
        long childId = child.get("id").getAsLong();
        JsonObject view = indexCourse(call, course, childId);
        List<JsonObject> results = results(call, course, childId, null, null);
        JsonObject user = new JsonObject();
        user.addProperty("childrenId", childId);
        user.add("avatar", child.get("avatar"));
        user.add("nickname", child.get("nickname"));
        user.add("finished", view.get("finished"));
        user.addProperty("published", results.stream().mapToLong(r -> r.get("time").getAsLong()).max().orElse(0));
        user.addProperty("rank", 0);
        user.add("result", view.get("result"));
        return user;
    }
}
