/*
 * Holds the homework detail for one activity. refresh fetches it and puts either the data or an
 * error with message and code into homeworkIndex, and findTask reads whatever value is there at
 * the time of the call.
 */
package com.brarenor.learn.ui.homework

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
import com.brarenor.model.HomeWorkTask
import com.brarenor.model.HomeworkIndex
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The homework detail: the homework (POST /api/homework/index {id}) with its tasks and what the
 * child has finished of them.
 */
class HomeworkInfoViewModel : ViewModel() {
    private val index = MutableLiveData<ArchData<HomeworkIndex>>()

    val homeworkIndex: LiveData<ArchData<HomeworkIndex>> = index

    fun refresh(id: Long) {
        ApiObserverKt.observe(IndexSource.netDataWrapper(HomeworkRepository.INSTANCE.fetchHomework(id), IndexConverter(), NoCache()), { data ->
            index.value = ArchData(data)
        }) { message, code ->
            index.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    /**
     * The tasks not finished yet (of the types shown) and the task of [type], if the homework has
     * one.
     */
    fun findTask(type: String?): Pair<Int, HomeWorkTask?> {
        // Before a successful load the value or its data is null, so the list is empty and the
        // answer is (0, null); only tasks for which isAvailableType() holds are counted.
        val tasks = index.value?.data?.details.orEmpty().filter { it.isAvailableType() }
        // The first task whose subCategory equals type wins; a null type matches a task with a
        // null subCategory.
        return Pair(tasks.count { !it.completed }, tasks.firstOrNull { it.subCategory == type })
    }

    private object IndexSource : NetWrapper()

    private class IndexConverter : JsonDataConverter<HomeworkIndex>() {
        override fun convertObject(jsonObject: JsonObject): ApiResult<HomeworkIndex> =
            ApiResult(Gson().fromJson(jsonObject, HomeworkIndex::class.java))
    }

    object Factory {
        /**
         * Scoped to the activity, so its fragments share one instance and one loaded homework.
         */
        fun create(activity: FragmentActivity): HomeworkInfoViewModel =
            ViewModelProvider(activity).get(HomeworkInfoViewModel::class.java)
    }
}
