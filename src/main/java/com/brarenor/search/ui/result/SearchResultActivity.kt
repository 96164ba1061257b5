/*
 * Shows search results for a query in three tabs (lesson, homework, user) and lets the user search
 * again from the same screen. The query arrives as the "searchContent" extra, is stored in
 * searchContent, handed to the view model, echoed into the search box and searched once in
 * onCreate. Later searches go through the SearchLayout callback, which records a history entry and
 * reruns the view-model search.
 */
package com.brarenor.search.ui.result

import android.content.Context
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.model.SearchIndexHistory
import com.brarenor.model.SearchTypeEnum
import com.brarenor.search.widget.SearchLayout
import com.brarenor.base.ui.BaseActivity
import com.brarenor.search.databinding.ActivitySearchResultBinding as ActivityChildWorkBinding
import com.brarenor.search.history.SearchHistoryManager

@Route(path = "/search/result", extras = 1)
class SearchResultActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityChildWorkBinding

    private var searchContent = ""

    private lateinit var viewModel: SearchResultViewModel
    private lateinit var viewPagerAdapter: SearchResultPagerAdapter

    override fun createContentView(): View {
        viewBinding = ActivityChildWorkBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun getContentLayoutId(): Int = -1

    override fun initViewModel() {
        viewModel = SearchResultViewModel.create(this)
        // Passes searchContent as it stands when this runs, so it holds the extra only if
        // initExtras has already set it.
        viewModel.setSearchContent(searchContent)
    }

    override fun initView() {
        viewBinding.searchLayout.searchCallback = object : SearchLayout.OnSearchCallback{
            override fun onSearch(content: String) {
                SearchHistoryManager.addHistory(SearchIndexHistory(content, System.currentTimeMillis()))
                viewModel.setSearchContent(content)
                viewModel.search()
            }

            override fun cancel() {
                onBackPressed()
            }
        }
        viewPagerAdapter = SearchResultPagerAdapter(supportFragmentManager,
            listOf(SearchResultTabFragment.create(SearchTypeEnum.LESSON),SearchResultTabFragment.create(SearchTypeEnum.HOMEWORK),SearchResultTabFragment.create(SearchTypeEnum.USER)),
            listOf(SearchTypeEnum.LESSON,SearchTypeEnum.HOMEWORK,SearchTypeEnum.USER)
        )
        // A limit of 5 is more than the two neighbours any of the three pages can have, so no tab
        // fragment is torn down while paging.
        viewBinding.viewPager.offscreenPageLimit = 5
        viewBinding.viewPager.adapter = viewPagerAdapter
        viewBinding.tabLayout.setupWithViewPager(viewBinding.viewPager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The lines below read viewBinding, searchContent and viewModel, which are lateinit or set
        // elsewhere, so they must already be assigned by the time super.onCreate returns.
        super.onCreate(savedInstanceState)

        //将搜索内容回填到搜索框中
        viewBinding.searchLayout.setSearchContent(searchContent)

        //进行搜索操作
        search()
    }

    /**
     * Persists the history list and then runs the view-model search with the content set in
     * initViewModel; the callback path instead adds a timestamped entry first.
     */
    private fun search(){
        SearchHistoryManager.saveHistory()
        viewModel.search()
    }

    override fun initExtras(bundle: Bundle?) {
        // Throws if the extra is absent, because !! rejects null; navigate supplies it under this
        // same key.
        searchContent = intent.getStringExtra("searchContent")!!
    }

    companion object {
        fun navigate(context: Context, searchContent: String) {
            ARouter.getInstance().build("/search/result")
                .withString("searchContent",searchContent).navigation()
        }
    }
}
