/*
 * Builds the points requests. Each function posts a small map body through the shared PointsApi
 * proxy. It then hands the raw JsonObject reply to netDataWrapper, together with a GsonConverter
 * for the expected type and a NoCache instance. Paged calls send pageNumber and read PageData of
 * the row type; exchange sends goodsId and reads one ApiRecordList.
 */
package com.brarenor.points.api

import com.brarenor.base.data.NetWrapper
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.ApiMinePoints
import com.brarenor.model.ApiPointsIndex
import com.brarenor.model.ApiRecordList
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import java.lang.reflect.Type

/**
 * Data of the points screens: the points index with the goods, the points history, exchanges and their records.
 */
object PointsRepository : NetWrapper() {
    /**
     * Created on first use and then shared by all four calls, so RetrofitManager builds the proxy
     * once.
     */
    private val api by lazy { RetrofitManager.INSTANCE.create(PointsApi::class.java) }

    fun pointsIndex(): Observable<ApiResult<ApiPointsIndex>> =
        netDataWrapper(api.pointsIndex(HashMap()), GsonConverter(ApiPointsIndex::class.java), NoCache())

    /**
     * The TypeToken subclass carries the generic PageData<ApiMinePoints> type, which a plain Class
     * object cannot express.
     */
    fun minePoints(pageNumber: Int): Observable<ApiResult<PageData<ApiMinePoints>>> =
        netDataWrapper(api.minePoints(hashMapOf("pageNumber" to pageNumber)),
            GsonConverter(object : TypeToken<PageData<ApiMinePoints>>() {}.type), NoCache())

    /**
     * The id goes into the body as a Long under goodsId; the reply's data is a single exchange
     * record.
     */
    fun exchange(goodsId: Long): Observable<ApiResult<ApiRecordList>> =
        netDataWrapper(api.exchange(hashMapOf("goodsId" to goodsId)), GsonConverter(ApiRecordList::class.java), NoCache())

    fun exchangeRecords(pageNumber: Int): Observable<ApiResult<PageData<ApiRecordList>>> =
        netDataWrapper(api.exchangeRecords(hashMapOf("pageNumber" to pageNumber)),
            GsonConverter(object : TypeToken<PageData<ApiRecordList>>() {}.type), NoCache())
}

internal interface PointsApi {
    @POST("/api/credit/score/index")
    fun pointsIndex(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/credit/score/list")
    fun minePoints(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/credit/score/exchange")
    fun exchange(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/credit/score/exchange/list")
    fun exchangeRecords(@Body params: HashMap<String, Any>): Observable<JsonObject>
}

/**
 * Takes a reflect Type rather than a Class, so one converter serves plain classes and TypeToken
 * generic types alike. T is whatever type the caller declares for that Type.
 */
private class GsonConverter<T>(private val type: Type) : JsonDataConverter<T>() {
    override fun convertObject(jsonObject: JsonObject): ApiResult<T> = ApiResult(Gson().fromJson<T>(jsonObject, type))
}
