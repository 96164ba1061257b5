/*
 * Builds the search requests for the catalogue and turns each JSON answer into typed results. Both
 * functions put their parameters into a map that SearchApi posts as the body, then hand
 * netDataWrapper the request, a converter and NoCache(). Each converter parses the answer's JSON
 * object with Gson against a TypeToken, so the lists hold SearchResult objects rather than untyped
 * maps.
 */
package com.brarenor.search.api

import com.brarenor.base.data.NetWrapper
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultEnum
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Search over the catalogue: the first results of each tab (lessons, homework, users) for a
 * keyword, and the results of one kind page by page.
 */
object SearchRepository : NetWrapper() {
    /**
     * Built by RetrofitManager on first use, then reused by both functions.
     */
    private val api by lazy { RetrofitManager.INSTANCE.create(SearchApi::class.java) }

    /** The results by tab: {LESSON: [...], HOMEWORK: [...], USER: [...]}. */
    fun search(keyword: String): Observable<ApiResult<Map<String, List<SearchResult>>>> =
        netDataWrapper(api.search(hashMapOf("keyword" to keyword)), object : JsonDataConverter<Map<String, List<SearchResult>>>() {
            override fun convertObject(jsonObject: JsonObject): ApiResult<Map<String, List<SearchResult>>> =
                ApiResult(Gson().fromJson<Map<String, List<SearchResult>>>(jsonObject, object : TypeToken<Map<String, List<SearchResult>>>() {}.type))
        }, NoCache())

    /**
     * For example searchList("cat", SearchResultEnum.HOMEWORK, 2) posts {"keyword": "cat",
     * "resultType": "HOMEWORK", "pageNumber": 2}, so the kind travels as its enum name.
     */
    fun searchList(keyword: String, type: SearchResultEnum, pageNumber: Int): Observable<ApiResult<PageData<SearchResult>>> =
        netDataWrapper(api.searchList(hashMapOf("keyword" to keyword, "resultType" to type.name, "pageNumber" to pageNumber)),
            object : JsonDataConverter<PageData<SearchResult>>() {
                override fun convertObject(jsonObject: JsonObject): ApiResult<PageData<SearchResult>> =
                    ApiResult(Gson().fromJson<PageData<SearchResult>>(jsonObject, object : TypeToken<PageData<SearchResult>>() {}.type))
            }, NoCache())
}

/**
 * Retrofit builds this from the annotations; each call posts the map as the body and gives back
 * the raw JSON object.
 */
internal interface SearchApi {
    @POST("/api/search")
    fun search(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/search/list")
    fun searchList(@Body params: HashMap<String, Any>): Observable<JsonObject>
}
