/*
 * Keeps the tests of all pages fetched so far in one list and posts a copy of it after each page.
 * The nextPage value from the last answer and the loading flag decide whether the list may ask for
 * more.
 */
package com.brarenor.monthtest.ui.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.MonthTestListItem
import com.brarenor.monthtest.api.MonthTestRepository

/**
 * The month tests page by page: each answer carries every test loaded so far (page 1 starts
 * again); scrolling to the end loads the next page while there is one.
 */
class MonthTestListViewModel(private val repository: MonthTestRepository) : ViewModel(), LoadMoreCallback {
    private val result = MutableLiveData<ArchData<ArrayList<MonthTestListItem>>>()
    private val loaded = ArrayList<MonthTestListItem>()
    private var nextPage = 0
    private var loading = false

    fun resultLiveData(): LiveData<ArchData<ArrayList<MonthTestListItem>>> = result

    fun fetch(page: Int) {
        loading = true
        ApiObserverKt.observe(repository.list(page), { data ->
            loading = false
            if (page == 1) {
                loaded.clear()
            }
            loaded.addAll(data.list ?: emptyList())
            // A nextPage of 0 or less stops further loading; for example, page 1 answering with
            // nextPage 2 lets loadMore fetch page 2.
            nextPage = data.nextPage
            result.value = ArchData(ArrayList(loaded))
        }) { message, code ->
            loading = false
            // On error the loaded tests and nextPage stay as they were, so the next loadMore asks
            // for the same page again.
            result.value = ArchData(ResultType.ERROR, message, code, null)
        }
    }

    override fun canLoadMore(): Boolean = !loading && nextPage > 0

    override fun loadMore() = fetch(nextPage)
}
