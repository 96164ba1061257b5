/*
 * Fetches the home popup. The MainApi proxy posts an empty map, PopupConverter maps the reply's
 * data object to IndexBannerPopup, and netDataWrapper returns the result as an Observable of
 * ApiResult for the caller to subscribe to, with a NoCache instance passed as its third argument.
 */
package com.brarenor.offline.viewmodel

import com.brarenor.base.data.NetWrapper
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.model.IndexBannerPopup
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Data of the main screen: the popup the home page may show.
 */
object MainRepository : NetWrapper() {
    fun loadPopup(): Observable<ApiResult<IndexBannerPopup>> =
        netDataWrapper(RetrofitManager.INSTANCE.create(MainApi::class.java).loadPopup(HashMap()), PopupConverter, NoCache())
}

internal interface MainApi {
    @POST("/api/index/popup")
    fun loadPopup(@Body params: HashMap<String, Any>): Observable<JsonObject>
}

/**
 * Has no fields, so one shared object serves every call.
 */
private object PopupConverter : JsonDataConverter<IndexBannerPopup>() {
    override fun convertObject(jsonObject: JsonObject): ApiResult<IndexBannerPopup> =
        ApiResult(Gson().fromJson(jsonObject, IndexBannerPopup::class.java))
}
