/*
 * Backend stand-in: the child's study reports, computed from the reported homework ends
 * (homeworkResults): one homework's result page (the time spent on each kind of task, the totals
 * over all homework, the teacher's comments) and the study data of a day, week or month.
 */
package com.brarenor.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

final class StudyDataRoutes {
    /** The report's six kinds of task and the homework sub-categories each one sums. */
    private static final String[][] KINDS = {
            {"WatchAnimations", "WATCH_ANIMATIONS"},
            {"ListenAnimations", "LISTEN_ANIMATIONS"},
            {"ListenTalk", "LISTEN_TALK"},
            {"ListenSongs", "LISTEN_SONGS", "LEARN_SONGS"},
            {"ListenPictureBook", "LISTEN_PICTURE_BOOK", "READ_PICTURE_BOOK"},
            {"ReadPlay", "PLAY_GAME", "NEW_PLAY_GAME", "COURSE_EXPLAIN"},
    };

    private StudyDataRoutes() {
    }

    static void register(BackendServer server) {
        server.route("/api/homework/result", true, call -> {
            JsonObject course = call.state.get("courses", call.id());
            long courseId = course.get("id").getAsLong();
            long childId = call.number("childrenId", 0) > 0 ? call.number("childrenId", 0) : call.childId();
            JsonObject child = call.state.get("children", childId);
            JsonObject result = report(call, child, r -> r.get("courseId").getAsLong() == courseId);
            result.addProperty("homeworkId", courseId);
            JsonArray comments = new JsonArray();
            for (JsonObject comment : call.state.all("homeworkComments",
                    c -> c.get("courseId").getAsLong() == courseId && c.get("childrenId").getAsLong() == childId)) {
                comments.add(comment);
            }
            result.add("homeworkComments", comments);
            return result;
        });
        // The study data calendar: a day's, its week's (Monday to Sunday) or its month's times.
        server.route("/api/study/data", true, call -> {
            LocalDate date = LocalDate.parse(call.text("date", LocalDate.now().toString()));
            long range = call.number("range", 1);
            LocalDate from = range == 3 ? date.withDayOfMonth(1) : range == 2 ? date.minusDays(date.getDayOfWeek().getValue() - 1) : date;
            LocalDate to = range == 3 ? from.plusMonths(1) : range == 2 ? from.plusWeeks(1) : from.plusDays(1);
            JsonObject result = report(call, call.child(), r -> {
                LocalDate day = day(r.get("time").getAsLong());
                return !day.isBefore(from) && day.isBefore(to);
            });
            result.addProperty("homeworkId", 0);
            result.add("homeworkComments", new JsonArray());
            return result;
        });
        // The days of a month (yyyy-MM) with a reported homework end.
        server.route("/api/study/days", true, call -> {
            String month = call.text("month", "");
            long childId = call.childId();
            Set<Integer> days = new TreeSet<>();
            for (JsonObject r : call.state.all("homeworkResults", r -> r.get("childrenId").getAsLong() == childId)) {
                LocalDate day = day(r.get("time").getAsLong());
                if (day.toString().startsWith(month + "-")) {
                    days.add(day.getDayOfMonth());
                }
            }
            JsonArray list = new JsonArray();
            days.forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("month", month);
            answer.add("days", list);
            return answer;
        });
    }

    /**
     * A HomeworkResult of [child]: the seconds of the ends [scope] takes, then the all-time totals,
     * the days it studied and how it ranks among the children by total time.
     */
    static JsonObject report(Call call, JsonObject child, Predicate<JsonObject> scope) {
        long childId = child.get("id").getAsLong();
        List<JsonObject> all = call.state.all("homeworkResults", r -> r.get("childrenId").getAsLong() == childId);
        JsonObject result = new JsonObject();
        result.addProperty("childrenId", childId);
        result.add("children", children(call, child, all));
        for (String[] kind : KINDS) {
            String name = Character.toLowerCase(kind[0].charAt(0)) + kind[0].substring(1);
            result.addProperty(name + "Duration", seconds(all, kind, scope));
            result.addProperty("all" + kind[0] + "Duration", seconds(all, kind, r -> true));
        }
        Set<LocalDate> days = days(all);
        result.addProperty("homeworkDay", days.size());
        result.addProperty("childrenContinuedDay", continuedDays(days));
        long mine = total(all);
        List<JsonObject> children = call.state.all("children", c -> true);
        long behind = children.stream().filter(c -> total(call.state.all("homeworkResults",
                r -> r.get("childrenId").getAsLong() == c.get("id").getAsLong())) < mine).count();
        result.addProperty("studyRanking", (behind * 100 / Math.max(1, children.size() - 1)) + "%");
        return result;
    }

    private static JsonObject children(Call call, JsonObject child, List<JsonObject> results) {
        JsonObject view = new JsonObject();
        view.add("childrenId", child.get("id"));
        view.add("nickname", child.get("nickname"));
        view.add("avatar", child.get("avatar"));
        LocalDate birthday = child.has("birthday") ? day(child.get("birthday").getAsLong()) : LocalDate.now();
        Period age = Period.between(birthday, LocalDate.now());
        view.addProperty("created", birthday.toString());
        view.addProperty("age", age.getYears() + "岁" + (age.getMonths() > 0 ? age.getMonths() + "个月" : ""));
        long first = results.stream().mapToLong(r -> r.get("time").getAsLong()).min().orElse(call.state.now());
        view.addProperty("studyDay", (int) (java.time.temporal.ChronoUnit.DAYS.between(day(first), LocalDate.now()) + 1));
        int gender = child.has("gender") ? child.get("gender").getAsInt() : 0;
        view.addProperty("gender", String.valueOf(gender));
        view.addProperty("genderStr", gender == 1 ? "男" : gender == 2 ? "女" : "");
        return view;
    }

    private static long seconds(List<JsonObject> results, String[] kind, Predicate<JsonObject> scope) {
        long sum = 0;
        for (JsonObject r : results) {
            for (int i = 1; i < kind.length; i++) {
                if (kind[i].equals(r.get("subCategory").getAsString()) && scope.test(r)) {
                    sum += r.get("duration").getAsLong();
                }
            }
        }
        return sum;
    }

    private static long total(List<JsonObject> results) {
        return results.stream().mapToLong(r -> r.get("duration").getAsLong()).sum();
    }

    static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Set<LocalDate> days(List<JsonObject> results) {
        Set<LocalDate> days = new TreeSet<>();
        for (JsonObject r : results) {
            days.add(day(r.get("time").getAsLong()));
        }
        return days;
    }

    /** The days in a row, up to the last day studied, that have a report. */
    private static int continuedDays(Set<LocalDate> days) {
        if (days.isEmpty()) {
            return 0;
        }
        LocalDate day = ((TreeSet<LocalDate>) days).last();
        int count = 0;
        while (days.contains(day)) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }
}
