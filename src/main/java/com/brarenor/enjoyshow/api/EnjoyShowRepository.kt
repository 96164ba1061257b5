/*
 * Wraps EnjoyShowApi. Each named method packs its arguments into the map keys the server expects
 * and returns the unsubscribed Observable, so nothing is sent until request subscribes to it.
 * comment and publish take a map the caller has already built. request is where a call runs: it
 * hands the Observable to ApiRequester with a converter for the given Type and NoCache, then
 * writes the outcome into the caller's LiveData as ArchData.
 */
package com.brarenor.enjoyshow.api

import androidx.lifecycle.MutableLiveData
import com.brarenor.base.api.BaseRepository
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiRequester
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import java.lang.reflect.Type

/**
 * The enjoy-show calls (POST, JSON body) with their answers posted to a LiveData as ArchData: the
 * data parsed to [Type] on success, the server's message on an error.
 */
object EnjoyShowRepository : BaseRepository() {

    /**
     * This is a getter, not a stored value: every access asks RetrofitManager to create the
     * service again.
     */
    private val api: EnjoyShowApi
        get() = RetrofitManager.INSTANCE.create(EnjoyShowApi::class.java)

    fun info(messageId: Long) = api.info(hashMapOf("messageId" to messageId))

    /**
     * Pages are keyed by pageNumber; for example, comments(7, 2) sends {messageId=7,
     * pageNumber=2}.
     */
    fun comments(messageId: Long, page: Int) = api.comments(hashMapOf("messageId" to messageId, "pageNumber" to page))

    fun comment(params: HashMap<String, Any>) = api.comment(params)

    fun deleteComment(id: Long) = api.deleteComment(hashMapOf("id" to id))

    fun great(messageId: Long) = api.great(hashMapOf("messageId" to messageId))

    fun favorite(messageId: Long) = api.favorite(hashMapOf("messageId" to messageId))

    fun delete(messageId: Long) = api.delete(hashMapOf("messageId" to messageId))

    fun reportReasons(messageId: Long) = api.reportReasons(hashMapOf("messageId" to messageId))

    fun report(messageId: Long, reportType: Long) = api.report(hashMapOf("messageId" to messageId, "reportType" to reportType))

    fun publish(params: HashMap<String, Any>) = api.publish(params)

    fun homework(homeworkId: Long) = api.homework(hashMapOf("homeworkId" to homeworkId))

    fun leaderBoard(taskId: Long, page: Int) = api.leaderBoard(hashMapOf("taskId" to taskId, "pageNumber" to page))

    /** Runs [call] and posts its data, read as [type], or its error to [target]. */
    fun <T> request(call: Observable<JsonObject>, type: Type, target: MutableLiveData<ArchData<T>>) {
        // T is erased at run time, so the Type argument carries the real target, such as a
        // TypeToken type for generic pages. A new Gson parses the whole JSON object into that
        // type.
        val converter = object : JsonDataConverter<T>() {
            override fun convertObject(jsonObject: JsonObject): ApiResult<T> = ApiResult(Gson().fromJson<T>(jsonObject, type))
        }
        ApiRequester.instance.request(call, converter, NoCache()).subscribe({
            // isSuccess() true marks an error (see ApiResult)
            target.value = if (it.isSuccess) ArchData(ResultType.ERROR, it.errorText, it.errorCode, null) else ArchData(it.data)
        }, {
            // A failed stream becomes an ERROR with code -1 and the throwable's message, or a
            // fixed fallback text when the message is null.
            target.value = ArchData(ResultType.ERROR, it.localizedMessage ?: "数据请求失败", -1, null)
        })
    }
}
