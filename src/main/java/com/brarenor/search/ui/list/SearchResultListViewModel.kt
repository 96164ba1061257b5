/*
 * Loads one kind of search result page by page and keeps the growing list for the list screen.
 * setParams must run before load, since load reads the keyword and kind; load(1) starts over, and
 * loadMore from LoadMoreCallback asks for the next page. A generation counter drops answers from
 * requests started before the latest restart.
 */
package com.brarenor.search.ui.list

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultEnum
import com.brarenor.search.api.SearchRepository

/**
 * The results of one kind for a keyword, page by page; each answer emits every result loaded so far.
 */
class SearchResultListViewModel : ViewModel(), LoadMoreCallback {
    private val result = MutableLiveData<ArchData<List<SearchResult>>>()
    private val loaded = ArrayList<SearchResult>()
    private var keyword = ""
    private var type = SearchResultEnum.HOMEWORK
    private var nextPage = 1
    private var lastPage = false
    private var loading = false
    private var generation = 0

    fun setParams(keyword: String, type: SearchResultEnum) {
        this.keyword = keyword
        this.type = type
    }

    fun resultData(): LiveData<ArchData<List<SearchResult>>> = result

    /** Page 1 starts the list anew; a later page adds to it. */
    fun load(page: Int) {
        if (page == 1) {
            // Only a restart bumps the generation, so pending later-page answers of the old search
            // are ignored when they arrive.
            generation++
        }
        val current = generation
        loading = true
        ApiObserverKt.observe(SearchRepository.searchList(keyword, type, page), { data ->
            if (current == generation) {
                loading = false
                if (page == 1) {
                    loaded.clear()
                }
                data?.list?.let { loaded.addAll(it) }
                // A missing page counts as the last, which stops further loadMore calls.
                lastPage = data == null || data.isLastPage
                // Example: load(1) answers 20 results, not the last page, so nextPage becomes 2
                // and loadMore asks for page 2. After a failure nextPage stays as it was, so the
                // next loadMore asks for the same page again.
                nextPage = page + 1
                result.value = ArchData<List<SearchResult>>(ArrayList(loaded))
            }
        }) { message, code ->
            if (current == generation) {
                loading = false
                result.value = ArchData(ResultType.ERROR, message, code, null)
            }
        }
    }

    override fun canLoadMore(): Boolean = !lastPage && !loading

    override fun loadMore() {
        if (canLoadMore()) {
            load(nextPage)
        }
    }

    companion object {
        fun create(activity: FragmentActivity): SearchResultListViewModel =
            ViewModelProvider(activity).get(SearchResultListViewModel::class.java)
    }
}
