/*
 * Search entry screen that lists recent searches above a spacer row and sends queries to the
 * result screen. onCreate observes SearchHistoryManager.historyList and then calls load. Each list
 * it delivers goes to onHistoryUpdated, which rebuilds the history part of the shared items list.
 * Submitting a search hides the keyboard, adds a history entry stamped with the current time and
 * opens the result screen. Tapping a history row fills the search box with that content and opens
 * the results for it.
 */
package com.brarenor.search.ui.index

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.SearchIndexHistory
import com.brarenor.search.ui.result.SearchResultActivity
import com.brarenor.search.widget.SearchLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.ui.BaseActivity
import com.brarenor.search.binder.SearchIndexHistoryBinder
import com.brarenor.search.databinding.ActivitySearchIndexBinding
import com.brarenor.search.history.SearchHistoryManager
import com.orhanobut.logger.Logger
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 搜索索引页面
 *
 * - 最近搜索
 */
@Route(
    path = "/search/index",
    extras = 1,
)
class SearchIndexActivity : BaseActivity() {

    /**
     * Assigned in createContentView, so that has to run before initView and setupAdapter use it.
     */
    private lateinit var vb: ActivitySearchIndexBinding
    private val adapter = MultiTypeAdapter()
    /**
     * Handed to the adapter through setItems, so changes here show after notifyDataSetChanged. It
     * holds the history entries first, then one SpaceItem.
     */
    private val items = Items()

    override fun createContentView(): View {
        vb = ActivitySearchIndexBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun getContentLayoutId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = this
        // The observer is registered before loadHistory runs.
        SearchHistoryManager.historyList().observe(this) { onHistoryUpdated(activity, it) }
        loadHistory()
    }

    override fun initView() {
        vb.recyclerView.layoutManager = LinearLayoutManager(this)
        vb.recyclerView.adapter = adapter
        adapter.setItems(items)
        vb.searchLayout.searchCallback = object : SearchLayout.OnSearchCallback {
            override fun onSearch(content: String) {
                QMUIKeyboardHelper.hideKeyboard(vb.searchLayout)
                // The search is recorded in history before navigation.
                SearchHistoryManager.add(SearchIndexHistory(content, System.currentTimeMillis()))
                SearchResultActivity.navigate(this@SearchIndexActivity, content)
            }

            override fun cancel() {
                // Cancel in the search bar acts like the back key.
                this@SearchIndexActivity.onBackPressed()
            }
        }
        setupAdapter()
    }

    override fun initViewModel() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    private fun setupAdapter() {
        // The binder gets HistorySaveAction plus a click handler that reuses the entry's content
        // for a new search.
        adapter.register(SearchIndexHistory::class.java, SearchIndexHistoryBinder(HistorySaveAction) {
            vb.searchLayout.setSearchContent(it.content)
            SearchResultActivity.navigate(this, it.content)
        })
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
    }

    private fun loadHistory() {
        SearchHistoryManager.load()
    }

    companion object Launcher {

        fun start(context: Context) {
            ARouter.getInstance().build("/search/index").navigation()
        }

        private fun onHistoryUpdated(
            activity: SearchIndexActivity,
            it: List<SearchIndexHistory>
        ) {
            Logger.log(3, "YJR", "it = $it", null)
            // Every history entry is removed, and items of other types stay.
            activity.items.removeAll(HistoryFilter)
            // Any spacer left at index 0 is dropped, so history entries and their spacer are
            // rebuilt together. For example, [h1,h2,h3,S] followed by an update with 2 entries
            // becomes [S], then [], then [h1,h2,S].
            if (activity.items.size > 0 && activity.items[0] is SpaceItem) {
                activity.items.removeAt(0)
            }
            if (it.isNotEmpty()) {
                activity.items.addAll(0, it)
                // The spacer goes at index it.size, right after the entries. An empty history adds
                // neither entries nor spacer.
                activity.items.add(it.size, SpaceItem(10))
            }
            activity.adapter.notifyDataSetChanged()
        }
    }
}
