package com.brarenor.learn.homework.api;

import c.a.g_2;

import com.google.gson.m;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every endpoint is a POST that carries the params map as its request body; HomeworkRepository
 * builds the maps.
 */
interface HomeworkApi {
    @POST("/api/course/current")
    g_2<m> fetchCurrentCourse(@Body HashMap<String, Object> params);

    @POST("/api/course/past")
    g_2<m> fetchPastCourses(@Body HashMap<String, Object> params);

    @POST("/api/homework/index")
    g_2<m> fetchHomework(@Body HashMap<String, Object> params);

    @POST("/api/homework/leaderBoard")
    g_2<m> fetchLeaderBoard(@Body HashMap<String, Object> params);
}
