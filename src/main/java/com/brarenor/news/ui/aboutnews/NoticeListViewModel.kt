/*
 * Loads paged notices for the page type set with setPageType. It keeps every row received in
 * loaded and publishes a fresh copy on the LiveData that matches that type. refresh starts again
 * at page 1 and increments generation, so answers to earlier requests are dropped. loadMore asks
 * for nextPage only while no request is in flight and the last page has not come. pageType is read
 * when a request starts and again when it is answered, so it must be set before the first load and
 * not changed while one runs.
 */
package com.brarenor.news.ui.aboutnews

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brarenor.base.data.ArchData
import com.brarenor.base.data.ResultType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.httpserver.ApiObserverKt
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.ApiMessageComplete
import com.brarenor.model.ApiMessageMonthTest
import com.brarenor.model.ApiMessageNotice
import com.brarenor.model.ApiMessagePublished
import com.brarenor.model.ApiPointsNotice
import com.brarenor.model.NoticeNewsPageType
import com.brarenor.news.api.NewsRepository
import java.lang.reflect.Type

/**
 * One notice list of the messages (system notices, published homework, completed tasks, points,
 * month tests), newest first, page by page. Each answer emits every notice loaded so far on the
 * list of the page type; an empty first page or an error goes to [loadingState].
 */
class NoticeListViewModel : ViewModel(), LoadMoreCallback {
    private val loading = MutableLiveData<ArchData<Any>>()
    private val complete = MutableLiveData<List<ApiMessageComplete>>()
    private val published = MutableLiveData<List<ApiMessagePublished>>()
    private val monthTest = MutableLiveData<List<ApiMessageMonthTest>>()
    private val notice = MutableLiveData<List<ApiMessageNotice>>()
    private val points = MutableLiveData<List<ApiPointsNotice>>()

    private var pageType = NoticeNewsPageType.DEFAULT
    /**
     * Rows of every page since the last page-1 answer, typed as Any because the bean class depends
     * on pageType.
     */
    private val loaded = ArrayList<Any>()
    private var nextPage = 1
    private var lastPage = false
    /**
     * Set when a request starts and cleared only by its answer or error for the same generation.
     */
    private var busy = false
    /**
     * Incremented by each refresh; load captures it so that only requests made since the newest
     * refresh are applied.
     */
    private var generation = 0

    fun setPageType(pageType: NoticeNewsPageType) {
        this.pageType = pageType
    }

    fun loadingState(): LiveData<ArchData<Any>> = loading
    fun completeList(): LiveData<List<ApiMessageComplete>> = complete
    fun publishedList(): LiveData<List<ApiMessagePublished>> = published
    fun monthTestList(): LiveData<List<ApiMessageMonthTest>> = monthTest
    fun noticeList(): LiveData<List<ApiMessageNotice>> = notice
    fun pointsList(): LiveData<List<ApiPointsNotice>> = points

    fun refresh() {
        // Incrementing before the load makes any request still in flight stale; for example, a
        // page-3 answer that arrives after a pull-to-refresh is ignored instead of being appended
        // to the new page 1.
        generation++
        load(1)
    }

    /**
     * Both flags block a load, which allows one request at a time and none once a page has
     * reported isLastPage or come back null.
     */
    override fun canLoadMore(): Boolean = !lastPage && !busy

    override fun loadMore() {
        if (canLoadMore()) {
            load(nextPage)
        }
    }

    /** The backend's message type and the bean of one notice of this page type. */
    private fun kind(): Pair<String, Type> = when (pageType) {
        // The string is the message type sent to NewsRepository.notices, and the Type is the bean
        // each row is parsed into; DEFAULT and any other page type get the notification pair.
        NoticeNewsPageType.HOMEWORK -> "HOMEWORK" to ApiMessagePublished::class.java
        NoticeNewsPageType.TASK_DONE -> "COMPLETED" to ApiMessageComplete::class.java
        NoticeNewsPageType.POINTS -> "CREDITSCORE" to ApiPointsNotice::class.java
        NoticeNewsPageType.MONTHLYTEST -> "MONTHLYTEST" to ApiMessageMonthTest::class.java
        else -> "NOTIFICATION" to ApiMessageNotice::class.java
    }

    @Suppress("UNCHECKED_CAST")
    private fun load(page: Int) {
        // Captured per request so the callbacks can tell whether a refresh happened in the
        // meantime.
        val current = generation
        val (messageType, type) = kind()
        busy = true
        ApiObserverKt.observe(NewsRepository.notices<Any>(messageType, page, type), { data: PageData<Any>? ->
            if (current == generation) {
                busy = false
                // An answer for page 1 replaces the whole list; any later page appends to it.
                if (page == 1) {
                    loaded.clear()
                }
                data?.list?.let { loaded.addAll(it) }
                // A null body counts as the last page, so loadMore stops instead of asking for the
                // same page again.
                lastPage = data == null || data.isLastPage
                // nextPage follows the page just answered, so answering page 2 sets 3, even when
                // lastPage is now true.
                nextPage = page + 1
                // This is reached only when no row at all has loaded, such as an empty page 1; the
                // ArchData carrying Unit goes to loadingState, and the list of the page type keeps
                // its previous value.
                if (loaded.isEmpty()) {
                    loading.value = ArchData<Any>(Unit)
                } else {
                    // A copy is emitted so that later appends to loaded do not change a list
                    // observers already hold.
                    val rows = ArrayList(loaded)
                    when (pageType) {
                        // These unchecked casts depend on kind() having parsed the rows into the
                        // matching bean for the same pageType.
                        NoticeNewsPageType.HOMEWORK -> published.value = rows as List<ApiMessagePublished>
                        NoticeNewsPageType.TASK_DONE -> complete.value = rows as List<ApiMessageComplete>
                        NoticeNewsPageType.POINTS -> points.value = rows as List<ApiPointsNotice>
                        NoticeNewsPageType.MONTHLYTEST -> monthTest.value = rows as List<ApiMessageMonthTest>
                        else -> notice.value = rows as List<ApiMessageNotice>
                    }
                }
            }
        }) { message, code ->
            if (current == generation) {
                busy = false
                // An error changes only loadingState; lastPage and nextPage stay as they were, so
                // a later loadMore asks for the same page again.
                loading.value = ArchData(ResultType.ERROR, message, code, null)
            }
        }
    }

    companion object {
        /**
         * Scoped to the activity, so fragments of that activity share one instance and therefore
         * one page type and one loaded list.
         */
        fun obtain(activity: FragmentActivity): NoticeListViewModel =
            ViewModelProvider(activity).get(NoticeListViewModel::class.java)
    }
}
