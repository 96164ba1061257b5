package com.brarenor.points.ui.minepoints

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.ApiMinePoints
import com.brarenor.points.api.PointsRepository

/**
 * The points history, page by page: every answer emits all rows loaded so far, so the screen rebuilds its list from it.
 */
class MinePointsViewModel : ViewModel(), LoadMoreCallback {
    private val points = MutableLiveData<ArchData<List<ApiMinePoints>>>()
    private val loaded = ArrayList<ApiMinePoints>()
    private var nextPage = 1
    private var lastPage = false
    private var loading = false
    // Answers of an older load (before a refresh) are dropped.
    private var generation = 0

    fun pointsResource(): LiveData<ArchData<List<ApiMinePoints>>> = points

    /**
     * Loads the first page again; the rows loaded so far are replaced by its answer.
     */
    fun refresh() {
        generation++
        loadPage(1)
    }

    /**
     * Loads the page after the last one loaded; does nothing after the last page or while a page is loading.
     */
    fun loadNextPage() {
        if (!lastPage && !loading) {
            loadPage(nextPage)
        }
    }

    private fun loadPage(page: Int) {
        val current = generation
        loading = true
        ApiObserverKt.observe(PointsRepository.minePoints(page), { data ->
            if (current == generation) {
                loading = false
                if (page == 1) {
                    loaded.clear()
                }
                data?.list?.let { loaded.addAll(it) }
                lastPage = data == null || data.isLastPage
                nextPage = if (data != null && data.nextPage > page) data.nextPage else page + 1
                points.value = ArchData<List<ApiMinePoints>>(ArrayList(loaded))
            }
        }) { message, code ->
            if (current == generation) {
                loading = false
                points.value = ArchData(ResultType.ERROR, message, code, null)
            }
        }
    }

    override fun canLoadMore(): Boolean = !lastPage && !loading

    override fun loadMore() = loadNextPage()

    companion object {
        fun create(activity: FragmentActivity): MinePointsViewModel =
            ViewModelProvider(activity).get(MinePointsViewModel::class.java)
    }
}
