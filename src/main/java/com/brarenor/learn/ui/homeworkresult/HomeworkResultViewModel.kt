/*
 * Loads one child's homework report. The two ids are set first; loadHomeworkResult then sends them
 * and posts the data, or an error with message and code, into the LiveData that observers read
 * through homeworkResultLiveData.
 */
package com.brarenor.learn.ui.homeworkresult

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.NetWrapper
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.httpserver.ApiResult
import com.brarenor.httpserver.JsonDataConverter
import com.brarenor.httpserver.NoCache
import com.brarenor.learn.homework.api.HomeworkRepository
import com.brarenor.model.HomeworkResult
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The homework result: a child's report of one homework (POST /api/homework/result {id, childrenId}).
 */
class HomeworkResultViewModel : ViewModel() {
    private val result = MutableLiveData<ArchData<HomeworkResult>>()
    /**
     * Both ids stay 0 until their setters run; they are read when a load starts, not when it ends.
     */
    private var homeworkId = 0L
    private var childrenId = 0L

    fun setHomeworkId(id: Long) {
        homeworkId = id
    }

    fun setChildrenId(id: Long) {
        childrenId = id
    }

    fun homeworkResultLiveData(): LiveData<ArchData<HomeworkResult>> = result

    /**
     * Each call starts a new request; the LiveData keeps whichever answer arrives last.
     */
    fun loadHomeworkResult() {
        ApiObserverKt.observe(ResultSource.netDataWrapper(HomeworkRepository.INSTANCE.fetchHomeworkResult(homeworkId, childrenId), ResultConverter(), NoCache()), { data ->
            result.value = ArchData(data)
        }) { message, code ->
            result.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    private object ResultSource : NetWrapper()

    private class ResultConverter : JsonDataConverter<HomeworkResult>() {
        override fun convertObject(jsonObject: JsonObject): ApiResult<HomeworkResult> =
            ApiResult(Gson().fromJson(jsonObject, HomeworkResult::class.java))
    }

    companion object {
        /**
         * Tied to the activity, so the ids set by one screen are seen by the others in it.
         */
        fun create(activity: FragmentActivity): HomeworkResultViewModel =
            ViewModelProvider(activity).get(HomeworkResultViewModel::class.java)
    }
}
