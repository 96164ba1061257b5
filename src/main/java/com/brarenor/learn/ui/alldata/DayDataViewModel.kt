package com.brarenor.learn.ui.alldata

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
import io.reactivex.Observable
import org.joda.time.DateTime

/**
 * The study data calendar: the data of the chosen day, its week and its month (POST /api/study/data
 * {date, range}), the days studied of each month page (POST /api/study/days {month}) and the data
 * of the range picked for sharing.
 */
class DayDataViewModel : ViewModel() {
    /** A month page's answer: the page and the days of its month that have study. */
    class PageRequest(val position: Int, val days: Set<Int>)

    val shareResultLiveData = MutableLiveData<ArchData<HomeworkResult>>()
    val pageRequestLiveData = MutableLiveData<PageRequest>()
    val pageLiveData = MutableLiveData<Int>()
    val homeworkResultLiveData = MutableLiveData<ArchData<HomeworkResult>>()
    val toastLiveData = MutableLiveData<String>()

    /** The chosen day's data of range 1, 2 and 3 (day, week, month), as the tabs show them. */
    val rangeLiveData = MutableLiveData<Map<Int, HomeworkResult>>()

    private var range = 1
    private var date = DateTime.now().toString("yyyy-MM-dd")
    private val ranges = HashMap<Int, HomeworkResult>()

    fun getRange(): Int = range

    fun getDate(): String = date

    /** Loads the study data of [day] (yyyy-MM-dd) and shows its month's page. */
    fun loadDate(day: String) {
        date = day
        ranges.clear()
        pageLiveData.value = monthPage(DateTime.parse(day))
        for (r in 1..3) {
            load(day, r, { data ->
                if (date != day) return@load
                ranges[r] = data
                rangeLiveData.value = HashMap(ranges)
                if (r == 1) homeworkResultLiveData.value = ArchData(data)
            }) { message -> toastLiveData.value = message }
        }
    }

    /** The data of today's day (1), week (2) or month (3), for the share card. */
    fun selectRange(range: Int) {
        this.range = range
        load(DateTime.now().toString("yyyy-MM-dd"), range, { data ->
            shareResultLiveData.value = ArchData(data)
        }) { message -> shareResultLiveData.value = ArchData(ResultType.ERROR, message, 0, null) }
    }

    /** The days studied of the month a calendar page shows. */
    fun loadPage(position: Int) {
        val month = monthOf(position).toString("yyyy-MM")
        ApiObserverKt.observe(DataSource.netDataWrapper(HomeworkRepository.INSTANCE.fetchStudyDays(month), DaysConverter(), NoCache()), { days ->
            pageRequestLiveData.value = PageRequest(position, days)
        }) { message, _ -> toastLiveData.value = message }
    }

    private fun load(day: String, range: Int, done: (HomeworkResult) -> Unit, failed: (String) -> Unit) {
        val answer: Observable<ApiResult<HomeworkResult>> =
            DataSource.netDataWrapper(HomeworkRepository.INSTANCE.fetchStudyData(day, range), ResultConverter(), NoCache())
        ApiObserverKt.observe(answer, { data -> done(data) }) { message, _ -> failed(message) }
    }

    private object DataSource : NetWrapper()

    private class ResultConverter : JsonDataConverter<HomeworkResult>() {
        override fun convertObject(jsonObject: JsonObject): ApiResult<HomeworkResult> =
            ApiResult(Gson().fromJson(jsonObject, HomeworkResult::class.java))
    }

    private class DaysConverter : JsonDataConverter<Set<Int>>() {
        override fun convertObject(jsonObject: JsonObject): ApiResult<Set<Int>> =
            ApiResult(jsonObject.getAsJsonArray("days").map { it.asInt }.toSet())
    }

    companion object {
        /** Page 99 shows the current month; each page away from it is one month. */
        const val CURRENT_PAGE = 99

        fun monthOf(position: Int): DateTime = DateTime.now().withDayOfMonth(1).plusMonths(position - CURRENT_PAGE)

        fun monthPage(day: DateTime): Int {
            val now = DateTime.now()
            return CURRENT_PAGE + (day.year - now.year) * 12 + (day.monthOfYear - now.monthOfYear)
        }

        fun provide(activity: FragmentActivity): DayDataViewModel =
            ViewModelProvider(activity).get(DayDataViewModel::class.java)
    }
}
