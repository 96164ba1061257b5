package com.brarenor.learn.style.ui.classtime

import android.os.SystemClock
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
import com.brarenor.model.ApiHomeworkClassTime
import com.brarenor.model.ApiHomeworkSubmit
import com.brarenor.model.ClassTimeItem
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

/**
 * Class time (the course-explain task of a homework): its lesson videos with their follow-reading
 * points (POST /api/homework/detail {id, FORMAL, COURSE_EXPLAIN}), the child's follow-reading
 * records, and the end of the task (POST /api/homework/end) with the seconds spent.
 */
class ClassTimeViewModel : ViewModel() {
    private val classTime = MutableLiveData<ArchData<ApiHomeworkClassTime>>()
    private val record = MutableLiveData<FollowRecord>()
    private val submit = MutableLiveData<ArchData<ApiHomeworkSubmit>>()
    private var homeworkId = 0L
    private var startedAt = SystemClock.elapsedRealtime()

    /** The follow-reading records of this lesson, in the order they were made. */
    val records = ArrayList<FollowRecord>()

    fun setHomeworkId(id: Long) {
        homeworkId = id
    }

    fun classTimeData(): LiveData<ArchData<ApiHomeworkClassTime>> = classTime

    fun recordResult(): LiveData<FollowRecord> = record

    fun submitResult(): LiveData<ArchData<ApiHomeworkSubmit>> = submit

    fun loadClassTime() {
        startedAt = SystemClock.elapsedRealtime()
        ApiObserverKt.observe(Source.netDataWrapper(HomeworkRepository.INSTANCE.fetchHomeworkDetail(homeworkId, CATEGORY, SUB_CATEGORY),
            ClassTimeConverter(homeworkId), NoCache()), { data ->
            classTime.value = ArchData(data)
        }) { message, code ->
            classTime.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    /** A follow-reading point is done: its recording is kept and shown. */
    fun setRecordResult(result: FollowRecord) {
        records.add(result)
        record.value = result
    }

    /** Ends the task with the seconds since the lesson was loaded. */
    fun submitHomework() {
        val duration = (SystemClock.elapsedRealtime() - startedAt) / 1000
        ApiObserverKt.observe(Source.netDataWrapper(HomeworkRepository.INSTANCE.endHomework(homeworkId, CATEGORY, SUB_CATEGORY, duration),
            SubmitConverter(), NoCache()), { data ->
            submit.value = ArchData(data)
        }) { message, code ->
            submit.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    private object Source : NetWrapper()

    /** The task's detail is the list of lesson videos. */
    private class ClassTimeConverter(private val homeworkId: Long) : JsonDataConverter<ApiHomeworkClassTime>() {
        override fun convertObject(jsonObject: JsonObject): ApiResult<ApiHomeworkClassTime> {
            val detail = jsonObject.get("detail")
            val items: List<ClassTimeItem> = if (detail == null || !detail.isJsonArray) emptyList()
            else Gson().fromJson(detail, object : TypeToken<List<ClassTimeItem>>() {}.type)
            return ApiResult(ApiHomeworkClassTime(items, homeworkId))
        }
    }

    private class SubmitConverter : JsonDataConverter<ApiHomeworkSubmit>() {
        override fun convertObject(jsonObject: JsonObject): ApiResult<ApiHomeworkSubmit> =
            ApiResult(Gson().fromJson(jsonObject, ApiHomeworkSubmit::class.java))
    }

    companion object {
        const val CATEGORY = "FORMAL"
        const val SUB_CATEGORY = "COURSE_EXPLAIN"

        fun create(activity: FragmentActivity): ClassTimeViewModel =
            ViewModelProvider(activity).get(ClassTimeViewModel::class.java)
    }
}
