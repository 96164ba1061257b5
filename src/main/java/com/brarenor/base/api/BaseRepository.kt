package com.brarenor.base.api

import com.brarenor.httpserver.ApiRequester
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable

/**
 * Base of the Kotlin repositories: runs a call through [ApiRequester] and hands the result to a callback.
 */
abstract class BaseRepository {

    /**
     * Runs [call] without cache, turns its data into [clazz] and passes the [ApiResult] to [callback]
     * on the main thread. A failed request reaches [callback] as an error result (isSuccess() true, data null).
     */
    fun <T> simpleReq4Callback(call: Observable<JsonObject>, clazz: Class<T>, callback: (ApiResult<T>) -> Unit) {
        val converter = object : JsonDataConverter<T>() {
            override fun convertObject(jsonObject: JsonObject): ApiResult<T> = ApiResult(Gson().fromJson(jsonObject, clazz))
        }
        ApiRequester.instance.request(call, converter, NoCache())
            .subscribe({ callback(it) }, { callback(ApiResult(true, it.localizedMessage ?: "", -1)) })
    }
}
