/*
 * Calls the message endpoints by POST with a map body and turns each JSON answer into its model
 * type with Gson, without caching. Calls without parameters send an empty map. The paged calls
 * send pageNumber, and notices also sends the notice type. The converter accepts an object or an
 * array answer and parses both with one runtime type, so a list type can be built from an array.
 */
package com.brarenor.news.api

import com.brarenor.base.data.NetWrapper
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.ApiChildrenFollowing
import com.brarenor.model.ApiMessage
import com.brarenor.model.ApiMessageConfig
import com.brarenor.model.ApiMessageGreat
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import java.lang.reflect.Type

/**
 * Data of the messages screens: the index of message kinds, the "about me" lists (likes, comments,
 * fans), following a fan back, the notice lists and the message settings.
 */
object NewsRepository : NetWrapper() {
    private val api by lazy { RetrofitManager.INSTANCE.create(NewsApi::class.java) }

    fun messageIndex(): Observable<ApiResult<List<ApiMessage>>> =
        netDataWrapper(api.messageIndex(HashMap()), GsonConverter(object : TypeToken<List<ApiMessage>>() {}.type), NoCache())

    /** kind: great, comment or follower. */
    fun aboutMe(kind: String, pageNumber: Int): Observable<ApiResult<PageData<ApiMessageGreat>>> =
        netDataWrapper(api.aboutMe(kind, hashMapOf("pageNumber" to pageNumber)),
            GsonConverter(object : TypeToken<PageData<ApiMessageGreat>>() {}.type), NoCache())

    /**
     * Sends the fan's id and the wanted state, true to follow and false to unfollow, and parses
     * the answer as ApiChildrenFollowing.
     */
    fun follow(childrenId: Long, follow: Boolean): Observable<ApiResult<ApiChildrenFollowing>> =
        netDataWrapper(api.follow(hashMapOf("id" to childrenId, "follow" to follow)),
            GsonConverter(ApiChildrenFollowing::class.java), NoCache())

    /** The notices of one kind (NOTIFICATION, HOMEWORK, COMPLETED, CREDITSCORE, MONTHLYTEST), newest first, as [type]. */
    fun <T> notices(messageType: String, pageNumber: Int, type: Type): Observable<ApiResult<PageData<T>>> =
        netDataWrapper(api.notices(hashMapOf("type" to messageType, "pageNumber" to pageNumber)),
            GsonConverter(TypeToken.getParameterized(PageData::class.java, type).type), NoCache())

    fun config(): Observable<ApiResult<ApiMessageConfig>> =
        netDataWrapper(api.config(HashMap()), GsonConverter(ApiMessageConfig::class.java), NoCache())

    /**
     * Only the three receive flags are sent; no other field of the given config goes to the
     * server, and the saved config is read back from the answer.
     */
    fun saveConfig(config: ApiMessageConfig): Observable<ApiResult<ApiMessageConfig>> =
        netDataWrapper(api.saveConfig(hashMapOf("receiveHomework" to config.receiveHomework,
            "receiveCompleted" to config.receiveCompleted, "receiveComment" to config.receiveComment)),
            GsonConverter(ApiMessageConfig::class.java), NoCache())
}

/**
 * Each function posts its map as the JSON body and takes the raw answer as a JsonObject. aboutMe
 * fills its kind into the path, so kind comment posts to /api/message/comment/list.
 */
internal interface NewsApi {
    @POST("/api/message/index")
    fun messageIndex(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/message/{kind}/list")
    fun aboutMe(@retrofit2.http.Path("kind") kind: String, @Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/children/follow")
    fun follow(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/message/notice/list")
    fun notices(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/message/config")
    fun config(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/message/config/save")
    fun saveConfig(@Body params: HashMap<String, Any>): Observable<JsonObject>
}

/**
 * Each conversion makes a new Gson. convertArray is overridden as well, so an array answer is
 * parsed with the same type as an object one.
 */
private class GsonConverter<T>(private val type: Type) : JsonDataConverter<T>() {
    override fun convertObject(jsonObject: JsonObject): ApiResult<T> = ApiResult(Gson().fromJson<T>(jsonObject, type))

    override fun convertArray(jsonArray: JsonArray): ApiResult<T> = ApiResult(Gson().fromJson<T>(jsonArray, type))
}
