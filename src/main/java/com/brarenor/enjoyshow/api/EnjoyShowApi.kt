/*
 * Declares the Retrofit POST endpoints under /api/enjoyShow. Each takes its parameters as a map
 * sent as the request body and returns the server's reply as a raw Gson JsonObject in an RxJava
 * Observable. Nothing is parsed here: EnjoyShowRepository builds the maps and turns the JsonObject
 * into typed data.
 */
package com.brarenor.enjoyshow.api

import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The enjoy-show paths: a post, its comments, favourite, deletion, report, publishing, the homework
 * show task and the done list of a task.
 */
interface EnjoyShowApi {
    /**
     * Every method returns an unparsed JsonObject, and the request is made only when the
     * Observable is subscribed.
     */
    @POST("/api/enjoyShow/info")
    fun info(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/comment/list")
    fun comments(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/comment")
    fun comment(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/comment/delete")
    fun deleteComment(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/great")
    fun great(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/favorite")
    fun favorite(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/delete")
    fun delete(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/report/reasons")
    fun reportReasons(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/report")
    fun report(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/publish")
    fun publish(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/enjoyShow/homework")
    fun homework(@Body params: HashMap<String, Any>): Observable<JsonObject>

    /**
     * The repository calls this with taskId and pageNumber, the same paging key the comment list
     * uses.
     */
    @POST("/api/enjoyShow/leaderBoard")
    fun leaderBoard(@Body params: HashMap<String, Any>): Observable<JsonObject>
}
