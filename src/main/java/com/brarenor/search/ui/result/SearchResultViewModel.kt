/*
 * Runs the search of the result screen and publishes its results keyed by tab. setSearchContent
 * must come before search, which reads the keyword at that point; an answer is kept only if the
 * keyword is still the same when it arrives.
 */
package com.brarenor.search.ui.result

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchTypeEnum
import com.brarenor.search.api.SearchRepository

/**
 * The search of the result screen: the keyword and the results found for it, by tab.
 */
class SearchResultViewModel : ViewModel() {
    private val results = MutableLiveData<ArchData<Map<SearchTypeEnum, List<SearchResult>>>>()
    var searchContent = ""
        private set

    fun setSearchContent(content: String) {
        searchContent = content
    }

    fun results(): LiveData<ArchData<Map<SearchTypeEnum, List<SearchResult>>>> = results

    fun search() {
        val keyword = searchContent
        ApiObserverKt.observe(SearchRepository.search(keyword), { found ->
            if (keyword == searchContent) {
                // Every SearchTypeEnum value gets an entry, looked up by its name; a tab the
                // answer leaves out, or a null answer, gets an empty list.
                val byTab = SearchTypeEnum.values().associateWith { type -> found?.get(type.name) ?: emptyList() }
                results.value = ArchData(byTab)
            }
        }) { message, code -> if (keyword == searchContent) results.value = ArchData(ResultType.ERROR, message, code, null) }
    }

    companion object {
        fun create(activity: FragmentActivity): SearchResultViewModel =
            ViewModelProvider(activity).get(SearchResultViewModel::class.java)
    }
}
