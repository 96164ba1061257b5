/*
 * Declares the Retrofit POST endpoints for the learning features. Each takes a HashMap that
 * Retrofit sends as the request body, and each returns an Observable of the raw Gson JsonObject
 * response. LearnRequests builds the maps and calls these methods through a proxy from
 * RetrofitManager, so the keys each endpoint receives are decided there.
 */
package com.brarenor.learn.style.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.HashMap;

/**
 * Package-private, so code outside this package reaches these endpoints only through the
 * LearnRequests wrappers.
 */
interface LearnApi {

    /*学习*/
    @POST("/api/song/detail")
    Observable<JsonObject> songDetail(@Body HashMap<String, Object> map);

    /*绘本*/
    @POST("/api/pictureBook/detail")
    Observable<JsonObject> pictureBookDetail(@Body HashMap<String, Object> map);

    /**
     * Gets different key sets by mode: score and sentences are present only for READ, as
     * LearnRequests.pictureBookEnd decides.
     */
    @POST("/api/pictureBook/end")
    Observable<JsonObject> pictureBookEnd(@Body HashMap<String, Object> map);

    /*收藏*/
    @POST("/api/favorite/list")
    Observable<JsonObject> favoriteList(@Body HashMap<String, Object> map);

    /**
     * Receives the item id together with the item type's enum name, the same type naming that
     * favoriteList receives.
     */
    @POST("/api/favorite")
    Observable<JsonObject> addFavorite(@Body HashMap<String, Object> params);

    /*数据分享*/
    @POST("/api/pictureBook/share")
    Observable<JsonObject> pictureBookShare(@Body HashMap<String, Object> params);

    @POST("/api/song/share")
    Observable<JsonObject> songShare(@Body HashMap<String, Object> params);

    @POST("/api/dubbing/share")
    Observable<JsonObject> dubbingShare(@Body HashMap<String, Object> params);

    @POST("/api/animation/share")
    Observable<JsonObject> animationShare(@Body HashMap<String, Object> params);

    @POST("/api/works/share")
    Observable<JsonObject> worksShare(@Body HashMap<String, Object> params);

    @POST("/api/mixing/share")
    Observable<JsonObject> mixingShare(@Body HashMap<String, Object> params);

    /*作业*/
    @POST("/api/homework/detail")
    Observable<JsonObject> homeworkDetail(@Body HashMap<String, Object> params);

    /**
     * Shared by LearnRequests.endHomework and endDubbingHomework. Both send category and
     * subCategory, and endDubbingHomework adds dubbingId and audio.
     */
    @POST("/api/homework/end")
    Observable<JsonObject> homeworkEnd(@Body HashMap<String, Object> params);

    /**
     * Called with only the homework id; the dubbing result for that homework goes to homework/end,
     * not dubbing/end.
     */
    @POST("/api/homework/dubbing")
    Observable<JsonObject> homeworkDubbingDetail(@Body HashMap<String, Object> params);

    /*作品秀*/
    @POST("/api/works/detail")
    Observable<JsonObject> worksDetail(@Body HashMap<String, Object> params);

    @POST("/api/works/great")
    Observable<JsonObject> worksGreat(@Body HashMap<String, Object> params);

    /*配音秀*/
    @POST("/api/dubbing/detail")
    Observable<JsonObject> dubbingDetail(@Body HashMap<String, Object> params);

    @POST("/api/dubbing/end")
    Observable<JsonObject> dubbingEnd(@Body HashMap<String, Object> params);
}
