package com.brarenor.learn.homework.api;

import c.a.g_2;

import com.google.gson.m;
import com.brarenor.httpserver.RetrofitManager;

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
    public final g_2<m> fetchCurrentCourse() {
        // No parameters are needed here, but an empty map is still passed as the body.
        HashMap<String, Object> params = new HashMap<>();
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchCurrentCourse(params);
    }

    @NotNull
    public final g_2<m> fetchPastCourses(int pageNumber) {
        HashMap params = new HashMap();
        // Past courses are paged; pageNumber picks the page to return.
        params.put("pageNumber", pageNumber);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchPastCourses(params);
    }

    @NotNull
    public final g_2<m> fetchHomework(long id) {
        HashMap params = new HashMap();
        params.put("id", id);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchHomework(params);
    }

    @NotNull
    public final g_2<m> fetchLeaderBoard(long id) {
        HashMap params = new HashMap();
        params.put("id", id);
        Object api = RetrofitManager.INSTANCE.create(HomeworkApi.class);
        return ((HomeworkApi) api).fetchLeaderBoard(params);
    }
}
