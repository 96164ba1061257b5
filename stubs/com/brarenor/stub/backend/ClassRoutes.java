/*
 * Backend stand-in: my class. A class (classes) has members (children) and tasks (a course's
 * homework each); the class page ranks its members by the greats their works got and by the time
 * they spent learning (studies and homework ends), and gives each task the share of members who
 * ended its homework. The members list gives each one's age from the birthday.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class ClassRoutes {
    private ClassRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/class/index", true, call -> {
            JsonObject group = classOf(call);
            List<JsonObject> members = members(call, group);
            JsonObject index = new JsonObject();
            index.add("classId", group.get("id"));
            index.add("name", group.get("name"));
            index.addProperty("countUser", members.size());
            JsonArray tasks = group.getAsJsonArray("tasks");
            index.addProperty("countTask", tasks.size());
            JsonArray taskRate = new JsonArray();
            for (JsonElement element : tasks) {
                JsonObject task = element.getAsJsonObject();
                long courseId = task.get("courseId").getAsLong();
                int done = 0;
                for (JsonObject member : members) {
                    long childId = member.get("id").getAsLong();
                    if (call.state.first("homeworkResults", r -> r.get("childrenId").getAsLong() == childId
                            && r.get("courseId").getAsLong() == courseId) != null) {
                        done++;
                    }
                }
                JsonObject rate = new JsonObject();
                rate.add("key", task.get("label"));
                rate.addProperty("value", members.isEmpty() ? 0 : done * 100 / members.size());
                taskRate.add(rate);
            }
            index.add("taskRate", taskRate);
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonObject member : members) {
                ranked.add(rankItem(call, member));
            }
            index.add("greatRank", ranking(ranked, "countGreat"));
            index.add("durationRank", ranking(ranked, "countDuration"));
            index.add("showList", ranking(ranked, "countGreat"));
            index.addProperty("showGreat", true);
            return index;
        });
        server.route("/api/class/students", true, call -> {
            JsonObject group = classOf(call);
            JsonArray students = new JsonArray();
            for (JsonObject member : members(call, group)) {
                JsonObject student = new JsonObject();
                student.add("childrenId", member.get("id"));
                student.add("avatar", member.get("avatar"));
                student.add("nickname", member.get("nickname"));
                student.add("birthday", member.get("birthday"));
                student.addProperty("age", age(call, member.get("birthday").getAsLong()) + "岁");
                students.add(student);
            }
            JsonObject answer = new JsonObject();
            answer.add("classId", group.get("id"));
            answer.add("student", students);
            return answer;
        });
    }

    /** The class the signed-in child is a member of. */
    static JsonObject classOf(Call call) {
        long childId = call.childId();
        JsonObject group = call.state.first("classes", c -> {
            for (JsonElement member : c.getAsJsonArray("members")) {
                if (member.getAsLong() == childId) {
                    return true;
                }
            }
            return false;
        });
        if (group == null) {
            throw new ApiError(404, "还没有加入班级");
        }
        return group;
    }

    private static List<JsonObject> members(Call call, JsonObject group) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement id : group.getAsJsonArray("members")) {
            JsonObject child = call.state.find("children", id.getAsLong());
            if (child != null) {
                members.add(child);
            }
        }
        return members;
    }

    private static JsonObject rankItem(Call call, JsonObject member) {
        long childId = member.get("id").getAsLong();
        long greats = 0;
        for (JsonObject work : call.state.all("works", w -> w.get("childrenId").getAsLong() == childId)) {
            long workId = work.get("id").getAsLong();
            greats += call.state.all("greats", g -> "works".equals(g.get("target").getAsString())
                    && g.get("targetId").getAsLong() == workId).size();
        }
        long duration = 0;
        for (String kind : new String[]{"studies", "homeworkResults"}) {
            for (JsonObject end : call.state.all(kind, s -> s.get("childrenId").getAsLong() == childId)) {
                duration += end.get("duration").getAsLong();
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("childrenId", childId);
        item.add("avatar", member.get("avatar"));
        item.add("nickname", member.get("nickname"));
        item.add("birthday", member.get("birthday"));
        item.addProperty("countGreat", greats);
        item.addProperty("countDuration", duration);
        return item;
    }

    /** The members ordered by the count given, highest first, each with its rank. */
    private static JsonArray ranking(List<JsonObject> items, String count) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong((JsonObject item) -> item.get(count).getAsLong()).reversed());
        JsonArray ranking = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject item = sorted.get(i).deepCopy();
            item.addProperty("rank", i + 1);
            ranking.add(item);
        }
        return ranking;
    }

    private static int age(Call call, long birthday) {
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(call.state.now());
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
