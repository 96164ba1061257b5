/*
 * Fetches the class page and the class member list, each by POST with an empty parameter map, and
 * turns each JSON object answer into its model type with Gson, without caching.
 */
package com.brarenor.myclass.api

import com.brarenor.base.data.NetWrapper
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.httpserver.RetrofitManager
import com.brarenor.model.ApiClassStudentBean
import com.brarenor.model.ClassIndexBean
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import java.lang.reflect.Type

/**
 * Data of my class: the class page (members' ranks and the task completion rates) and its members.
 */
object MyClassRepository : NetWrapper() {
    /**
     * Created on first use, so Retrofit is not asked for the interface until a call is made.
     */
    private val api by lazy { RetrofitManager.INSTANCE.create(MyClassApi::class.java) }

    fun classIndex(): Observable<ApiResult<ClassIndexBean>> =
        netDataWrapper(api.classIndex(HashMap()), GsonConverter(ClassIndexBean::class.java), NoCache())

    fun students(): Observable<ApiResult<ApiClassStudentBean>> =
        netDataWrapper(api.students(HashMap()), GsonConverter(ApiClassStudentBean::class.java), NoCache())
}

internal interface MyClassApi {
    @POST("/api/class/index")
    fun classIndex(@Body params: HashMap<String, Any>): Observable<JsonObject>

    @POST("/api/class/students")
    fun students(@Body params: HashMap<String, Any>): Observable<JsonObject>
}

/**
 * Only the object form of an answer is converted here. Each conversion builds a new Gson and
 * parses the whole object into the type given at construction.
 */
private class GsonConverter<T>(private val type: Type) : JsonDataConverter<T>() {
    override fun convertObject(jsonObject: JsonObject): ApiResult<T> = ApiResult(Gson().fromJson<T>(jsonObject, type))
}
