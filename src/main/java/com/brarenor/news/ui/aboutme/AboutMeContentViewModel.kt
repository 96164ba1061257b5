package com.brarenor.news.ui.aboutme

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.model.AboutMeContentPageType
import com.brarenor.model.ApiChildrenFollowing
import com.brarenor.model.ApiMessageGreat
import com.brarenor.news.api.NewsRepository

/**
 * "About me": the likes and comments others gave the child's works, and the child's fans, page by
 * page. Each answer emits every row loaded so far on the list of the page type (fans go to
 * [pictureBookList]); a first page without rows, or an error, goes to [emptyState].
 */
class AboutMeContentViewModel : ViewModel(), LoadMoreCallback {
    val emptyState = MutableLiveData<ArchData<Any>>()
    val greatList = MutableLiveData<List<ApiMessageGreat>>()
    val commentList = MutableLiveData<List<ApiMessageGreat>>()
    val pictureBookList = MutableLiveData<List<ApiMessageGreat>>()
    private val follow = MutableLiveData<ArchData<ApiChildrenFollowing>>()
    val followChanged: LiveData<ArchData<ApiChildrenFollowing>> get() = follow

    private var pageType = AboutMeContentPageType.DEFAULT
    private val loaded = ArrayList<ApiMessageGreat>()
    private var nextPage = 1
    private var lastPage = false
    private var loading = false
    private var generation = 0

    fun setPageType(pageType: AboutMeContentPageType) {
        this.pageType = pageType
    }

    /** Loads the first page again; the rows loaded so far are replaced by its answer. */
    fun loadPage() {
        generation++
        load(1)
    }

    override fun canLoadMore(): Boolean = !lastPage && !loading

    override fun loadMore() {
        if (canLoadMore()) {
            load(nextPage)
        }
    }

    private fun kind() = when (pageType) {
        AboutMeContentPageType.COMMENT -> "comment"
        AboutMeContentPageType.FOCUS -> "follower"
        else -> "great"
    }

    private fun load(page: Int) {
        val current = generation
        loading = true
        ApiObserverKt.observe(NewsRepository.aboutMe(kind(), page), { data ->
            if (current == generation) {
                loading = false
                if (page == 1) {
                    loaded.clear()
                }
                data?.list?.let { loaded.addAll(it) }
                lastPage = data == null || data.isLastPage
                nextPage = page + 1
                if (loaded.isEmpty()) {
                    emptyState.value = ArchData<Any>(Unit)
                } else {
                    val rows: List<ApiMessageGreat> = ArrayList(loaded)
                    when (pageType) {
                        AboutMeContentPageType.COMMENT -> commentList.value = rows
                        AboutMeContentPageType.FOCUS -> pictureBookList.value = rows
                        else -> greatList.value = rows
                    }
                }
            }
        }) { message, code ->
            if (current == generation) {
                loading = false
                emptyState.value = ArchData(ResultType.ERROR, message, code, null)
            }
        }
    }

    /**
     * The fans page's button: unfollows a fan the child follows back, else follows the fan back.
     */
    fun cancelFocus(childrenId: Long) {
        val following = loaded.firstOrNull { it.childrenId == childrenId }?.followed ?: false
        ApiObserverKt.observe(NewsRepository.follow(childrenId, !following), { answer ->
            loaded.filter { it.childrenId == answer.childrenId }.forEach { it.followed = answer.following }
            follow.value = ArchData(answer)
        }) { message, code -> follow.value = ArchData(ResultType.ERROR, message, code, null) }
    }

    companion object {
        fun obtainViewModel(activity: FragmentActivity): AboutMeContentViewModel =
            ViewModelProvider(activity).get(AboutMeContentViewModel::class.java)
    }
}
