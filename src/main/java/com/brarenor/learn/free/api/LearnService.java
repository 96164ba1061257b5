/*
 * Declares the Retrofit contract for the learning backend. Each method maps to one POST path and
 * sends the HashMap it receives as the JSON request body. The reply is returned as an untyped Gson
 * JsonObject wrapped in an RxJava Observable. Retrofit generates the implementation at runtime,
 * and LearnApi obtains it through RetrofitManager and fills the maps. Because each path begins
 * with a slash, Retrofit resolves it against the host of the base URL and drops any path segment
 * the base URL carries.
 */
package com.brarenor.learn.free.api;

import io.reactivex.Observable;

import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Package-private, so code outside this package reaches these endpoints only through LearnApi's
 * public methods. The interface fixes no field names or types: the keys the server reads, such as
 * id and pageNumber, are chosen entirely by whoever fills the map. Every endpoint is a POST,
 * including the read-only list, index and detail calls, so all parameters travel in the body
 * rather than in the query string.
 */
interface LearnService {
    /**
     * 级别
     */
    @retrofit2.http.POST("/api/level")
    Observable<JsonObject> getLevel(
            @retrofit2.http.Body HashMap<String, Object> params);

    //获取绘本列表
    @retrofit2.http.POST("/api/pictureBook/list")
    Observable<JsonObject> listPictureBooks(
            @retrofit2.http.Body HashMap<String, Object> params);

    //获取儿童童谣列表
    @retrofit2.http.POST("/api/song/list")
    Observable<JsonObject> listSongs(
            @retrofit2.http.Body HashMap<String, Object> params);

    //获取儿童动画列表
    @retrofit2.http.POST("/api/animation/list")
    Observable<JsonObject> listAnimations(
            @retrofit2.http.Body HashMap<String, Object> params);

    //获取儿童配音列表
    @retrofit2.http.POST("/api/dubbing/list")
    Observable<JsonObject> listDubbings(
            @retrofit2.http.Body HashMap<String, Object> params);

    //绘本详情
    @retrofit2.http.POST("/api/pictureBook/index")
    Observable<JsonObject> getPictureBookIndex(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童作品热门列表
    @retrofit2.http.POST("/api/pictureBook/works/hot")
    Observable<JsonObject> getHotPictureBooks(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童作品最新列表
    @retrofit2.http.POST("/api/pictureBook/works/new")
    Observable<JsonObject> getNewPictureBooks(
            @retrofit2.http.Body HashMap<String, Object> params);

    //动画详情
    @retrofit2.http.POST("/api/animation/detail")
    Observable<JsonObject> getAnimationDetail(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童作品列表
    @retrofit2.http.POST("/api/children/works")
    Observable<JsonObject> getChildrenWorks(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童歌曲演唱列表
    @retrofit2.http.POST("/api/children/mixing")
    Observable<JsonObject> getChildrenMixing(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童绘本作品列表
    @retrofit2.http.POST("/api/children/pictureBook")
    Observable<JsonObject> getChildrenPictureBooks(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童童谣作品列表
    @retrofit2.http.POST("/api/children/song")
    Observable<JsonObject> getChildrenSongs(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童动画作品列表
    @retrofit2.http.POST("/api/children/animation")
    Observable<JsonObject> getChildrenAnimations(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童配音作品列表
    @retrofit2.http.POST("/api/children/dubbing")
    Observable<JsonObject> getChildrenDubbings(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿童主页
    @retrofit2.http.POST("/api/children/profile")
    Observable<JsonObject> getChildProfile(
            @retrofit2.http.Body HashMap<String, Object> params);

    //自由学习作品详情
    @retrofit2.http.POST("/api/works/index")
    Observable<JsonObject> getWorksIndex(
            @retrofit2.http.Body HashMap<String, Object> params);

    //自由学习作品评论列表
    @retrofit2.http.POST("/api/works/comment/list")
    Observable<JsonObject> listWorkComments(
            @retrofit2.http.Body HashMap<String, Object> params);

    //自由学习作品发评论
    @retrofit2.http.POST("/api/works/comment")
    Observable<JsonObject> postWorkComment(
            @retrofit2.http.Body HashMap<String, Object> params);

    //点赞
    @retrofit2.http.POST("/api/works/great")
    Observable<JsonObject> likeWork(
            @retrofit2.http.Body HashMap<String, Object> params);

    //点赞
    @retrofit2.http.POST("/api/mixing/great")
    Observable<JsonObject> likeMixing(
            @retrofit2.http.Body HashMap<String, Object> params);

    //配音详情
    @retrofit2.http.POST("/api/dubbing/index")
    Observable<JsonObject> getDubbingIndex(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿歌学唱单个详情
    @retrofit2.http.POST("/api/mixing/index")
    Observable<JsonObject> getMixingIndex(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿歌学唱评论列表
    @retrofit2.http.POST("/api/mixing/comment/list")
    Observable<JsonObject> listMixingComments(
            @retrofit2.http.Body HashMap<String, Object> params);

    //儿歌学唱发评论
    @retrofit2.http.POST("/api/mixing/comment")
    Observable<JsonObject> postMixingComment(
            @retrofit2.http.Body HashMap<String, Object> params);
}
