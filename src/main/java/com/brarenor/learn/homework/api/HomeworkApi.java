/*
 * Retrofit service for the course, homework and study endpoints. Each method POSTs its map as the
 * JSON body to a fixed path and emits the reply as an untyped Gson JsonObject through an RxJava
 * Observable, so parsing is left to callers. HomeworkRepository builds the maps and creates the
 * service through RetrofitManager.
 */
package com.brarenor.learn.homework.api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

interface HomeworkApi {
    /**
     * Every endpoint takes a body; for calls with no parameters, such as this one,
     * HomeworkRepository sends an empty map.
     */
    @POST("/api/course/current")
    Observable<JsonObject> fetchCurrentCourse(@Body HashMap<String, Object> params);

    @POST("/api/course/past")
    Observable<JsonObject> fetchPastCourses(@Body HashMap<String, Object> params);

    @POST("/api/homework/index")
    Observable<JsonObject> fetchHomework(@Body HashMap<String, Object> params);

    @POST("/api/homework/leaderBoard")
    Observable<JsonObject> fetchLeaderBoard(@Body HashMap<String, Object> params);

    @POST("/api/course/index")
    Observable<JsonObject> fetchCourseIndex(@Body HashMap<String, Object> params);

    @POST("/api/course/open")
    Observable<JsonObject> openCourse(@Body HashMap<String, Object> params);

    @POST("/api/homework/past")
    Observable<JsonObject> fetchPastHomework(@Body HashMap<String, Object> params);

    @POST("/api/homework/detail")
    Observable<JsonObject> fetchHomeworkDetail(@Body HashMap<String, Object> params);

    @POST("/api/homework/state")
    Observable<JsonObject> submitHomeworkState(@Body HashMap<String, Object> params);

    @POST("/api/homework/end")
    Observable<JsonObject> endHomework(@Body HashMap<String, Object> params);

    @POST("/api/homework/result")
    Observable<JsonObject> fetchHomeworkResult(@Body HashMap<String, Object> params);

    @POST("/api/study/data")
    Observable<JsonObject> fetchStudyData(@Body HashMap<String, Object> params);

    @POST("/api/study/days")
    Observable<JsonObject> fetchStudyDays(@Body HashMap<String, Object> params);
}
