package com.brarenor.points.ui.recordlist

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiRecordList
import com.brarenor.points.api.PointsRepository

/**
 * The exchange records, page by page: every answer emits all records loaded so far.
 */
class RecordListViewModel : ViewModel(), LoadMoreCallback {
    private val records = MutableLiveData<ArchData<List<ApiRecordList>>>()
    private val loaded = ArrayList<ApiRecordList>()
    private var nextPage = 1
    private var lastPage = false
    private var loading = false
    // Answers of an older load (before page 1 was asked again) are dropped.
    private var generation = 0

    fun getRecordsState(): LiveData<ArchData<List<ApiRecordList>>> = records

    /**
     * Page 1 starts the list anew; a later page is added to the records loaded so far.
     */
    fun loadRecords(page: Int) {
        if (page <= 1) {
            generation++
        } else if (loading) {
            return
        }
        val current = generation
        loading = true
        ApiObserverKt.observe(PointsRepository.exchangeRecords(page), { data ->
            if (current == generation) {
                loading = false
                if (page <= 1) {
                    loaded.clear()
                }
                data?.list?.let { loaded.addAll(it) }
                lastPage = data == null || data.isLastPage
                nextPage = if (data != null && data.nextPage > page) data.nextPage else page + 1
                records.value = ArchData<List<ApiRecordList>>(ArrayList(loaded))
            }
        }) { message, code ->
            if (current == generation) {
                loading = false
                records.value = ArchData(ResultType.ERROR, message, code, null)
            }
        }
    }

    /**
     * Loads the page after the last one loaded; does nothing after the last page or while a page is loading.
     */
    fun loadNextPage() {
        if (!lastPage && !loading) {
            loadRecords(nextPage)
        }
    }

    override fun canLoadMore(): Boolean = !lastPage && !loading

    override fun loadMore() = loadNextPage()

    companion object {
        fun get(activity: FragmentActivity): RecordListViewModel =
            ViewModelProvider(activity).get(RecordListViewModel::class.java)
    }
}
