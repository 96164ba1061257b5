package com.brarenor.monthtest.api

import com.brarenor.base.data.NetWrapper
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.MonthTestListItem
import com.brarenor.model.MonthTestSubject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import java.lang.reflect.Type

/**
 * The month tests: the list, one test, its subjects with their questions, and the answer to one
 * question (the test is finished, and its result made, when every question has its answer).
 */
object MonthTestRepository : NetWrapper() {
    private val api by lazy { RetrofitManager.INSTANCE.create(MonthTestApi::class.java) }

    fun list(pageNumber: Int): Observable<ApiResult<PageData<MonthTestListItem>>> =
        netDataWrapper(api.list(hashMapOf("pageNumber" to pageNumber)),
            GsonConverter(object : TypeToken<PageData<MonthTestListItem>>() {}.type), NoCache())

    fun info(taskId: Long): Observable<ApiResult<MonthTestListItem>> =
        netDataWrapper(api.info(hashMapOf("taskId" to taskId)), GsonConverter(MonthTestListItem::class.java), NoCache())

    fun subjects(taskId: Long): Observable<ApiResult<MonthTestSubject>> =
        netDataWrapper(api.subjects(hashMapOf("taskId" to taskId)), GsonConverter(MonthTestSubject::class.java), NoCache())

    /**
     * The answer to one question: the option chosen, the spoken answer's audio, or the shown text
     * with its pictures and videos (each an uploaded file's key).
     */
    fun submit(taskId: Long, questionId: Long, answer: String?, answerText: String?,
               imageList: List<String>, videoList: List<String>): Observable<ApiResult<MonthTestListItem>> =
        netDataWrapper(api.submit(hashMapOf(
            "taskId" to taskId,
            "questionId" to questionId,
            "answer" to (answer ?: ""),
            "answerText" to (answerText ?: ""),
            "answerImageList" to imageList,
            "answerVideoList" to videoList
        )), GsonConverter(MonthTestListItem::class.java), NoCache())
}

internal interface MonthTestApi {
    @POST("/api/monthlyTest/list")
    fun list(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/monthlyTest/info")
    fun info(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/monthlyTest/subjects")
    fun subjects(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/monthlyTest/submit")
    fun submit(@Body params: HashMap<String, Any>): Observable<JsonObject>
}

private class GsonConverter<T>(private val type: Type) : JsonDataConverter<T>() {
    override fun convertObject(jsonObject: JsonObject): ApiResult<T> = ApiResult(Gson().fromJson<T>(jsonObject, type))
}
