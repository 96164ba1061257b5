package com.brarenor.learn.homework.api;

import com.google.gson.JsonObject;
import com.brarenor.httpserver.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton. Each call creates the API through RetrofitManager and sends a fresh
 * parameter map.
 */
public final class HomeworkRepository {
    public static final HomeworkRepository INSTANCE = new HomeworkRepository();

    private HomeworkRepository() {
    }

    @NotNull
    public final Observable<JsonObject> fetchCurrentCourse() {
        // No parameters are needed here, but an empty map is still passed as the body.
        HashMap<String, Object> params = new HashMap<>();
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchCurrentCourse(params);
    }

    @NotNull
    public final Observable<JsonObject> fetchPastCourses(int pageNumber) {
        HashMap params = new HashMap();
        // Past courses are paged; pageNumber picks the page to return.
        params.put("pageNumber", pageNumber);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchPastCourses(params);
    }

    @NotNull
    public final Observable<JsonObject> fetchHomework(long id) {
        HashMap params = new HashMap();
        params.put("id", id);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchHomework(params);
    }

    @NotNull
    public final Observable<JsonObject> fetchLeaderBoard(long id) {
        HashMap params = new HashMap();
        params.put("id", id);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchLeaderBoard(params);
    }

    /**
     * The study plan of the logged-in child: banner, whether a course is open, and its homework.
     */
    @NotNull
    public final Observable<JsonObject> fetchCourseIndex() {
        HashMap<String, Object> params = new HashMap<>();
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchCourseIndex(params);
    }

    @NotNull
    public final Observable<JsonObject> openCourse() {
        HashMap<String, Object> params = new HashMap<>();
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).openCourse(params);
    }

    /**
     * Past homework of the older homework screens, paged like the past courses.
     */
    @NotNull
    public final Observable<JsonObject> fetchPastHomework(int pageNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchPastHomework(params);
    }

    /**
     * One task of a homework: what it shows (category PREVIEW or FORMAL, subCategory the task).
     */
    @NotNull
    public final Observable<JsonObject> fetchHomeworkDetail(long id, String category, String subCategory) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("category", category);
        params.put("subCategory", subCategory);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchHomeworkDetail(params);
    }

    /**
     * How far a task got: the item reached (counted from 1) and the seconds spent on it.
     */
    @NotNull
    public final Observable<JsonObject> submitHomeworkState(long id, String type, long time, int index) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("time", time);
        params.put("index", index);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).submitHomeworkState(params);
    }

    /**
     * The end of a task, which counts it as finished.
     */
    @NotNull
    public final Observable<JsonObject> endHomework(long id, String category, String subCategory, long duration) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("category", category);
        params.put("subCategory", subCategory);
        params.put("duration", duration);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).endHomework(params);
    }

    /**
     * A child's report of one homework: the time spent on each kind of task, the totals, the
     * teacher's comments.
     */
    @NotNull
    public final Observable<JsonObject> fetchHomeworkResult(long id, long childrenId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("childrenId", childrenId);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchHomeworkResult(params);
    }

    /**
     * The child's study data around a day (yyyy-MM-dd): range 1 that day, 2 its week, 3 its month;
     * the answer has the result page's shape.
     */
    @NotNull
    public final Observable<JsonObject> fetchStudyData(String date, int range) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("date", date);
        params.put("range", range);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchStudyData(params);
    }

    /** The days of a month (yyyy-MM) on which the child studied. */
    @NotNull
    public final Observable<JsonObject> fetchStudyDays(String month) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("month", month);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchStudyDays(params);
    }
}
