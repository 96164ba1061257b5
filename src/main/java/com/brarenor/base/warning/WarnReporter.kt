package com.brarenor.base.warning

import com.brarenor.httpserver.RetrofitManager
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Sends a kept warning (its error code and message) to the backend. It blocks until the answer
 * comes, so it is called from a worker, not from the main thread.
 */
object WarnReporter {
    private val api by lazy { RetrofitManager.INSTANCE.create(WarnApi::class.java) }

    /** True when the backend took the warning. */
    fun report(errorCode: Int, errorMsg: String?): Boolean = try {
        val answer = api.warn(hashMapOf("errorCode" to errorCode, "errorMsg" to (errorMsg ?: ""))).blockingFirst()
        answer.get("code")?.asInt == 200
    } catch (e: Exception) {
        false
    }
}

internal interface WarnApi {
    @POST("/api/app/warn")
    fun warn(@Body params: HashMap<String, Any>): Observable<JsonObject>
}
