/*
 * Shows a search result list for a keyword and result type passed in through the launching Intent,
 * and fills it from SearchResultListViewModel. The extras go into keyword and resultType, the view
 * model gets them as parameters, and the view model's LiveData output replaces the adapter's rows.
 * Pull-to-refresh and the first creation both load again through reload. Load-more on the
 * RecyclerView is wired to the same view model.
 */
package com.brarenor.search.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarenor.base.helper.bindLoadMore
import com.brarenor.base.helper.setupRefresh
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.search.binder.LessonItemBinder
import com.brarenor.search.binder.UserItemBinder
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultEnum
import com.brarenor.model.SearchTypeEnum
import com.brarenor.search.databinding.SearchResultListBinding
import com.brarenor.base.data.ArchData as Resource
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import com.brarenor.search.router.ResultNavigator

class SearchResultListActivity : BaseActivity() {

    companion object {
        /**
         * The type is sent by its enum name so that initExtras can rebuild it with valueOf.
         */
        fun start(context: Context, keyword: String, type: SearchResultEnum) {
            val intent = Intent(context, SearchResultListActivity::class.java)
            intent.putExtra("keyword", keyword)
            intent.putExtra("searchResult", type.name)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: SearchResultListBinding
    private lateinit var viewModel: SearchResultListViewModel

    private var keyword: String = ""
    private var resultType: SearchResultEnum = SearchResultEnum.HOMEWORK
    private val adapter = MultiTypeAdapter()
    private val items = Items()

    /* ---- base activity --------------------------- */

    override fun createContentView(): View {
        binding = SearchResultListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getContentLayoutId(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs the first load right away, so viewModel must already be assigned here or reading
        // the lateinit field throws.
        reload()
    }

    override fun initView() {
        with(binding.swipeRefreshLayout) {
            setupRefresh { reload() }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setItems(items)
        with(binding.recyclerView) {
            bindLoadMore(viewModel)
        }
        registerItemTypes()
        viewModel.resultData().observe(this) { onResultLoaded(it) }
    }

    private fun onResultLoaded(resource: Resource<List<SearchResult>>) {
        // The refresh spinner stops for every delivered resource, whatever its state.
        binding.swipeRefreshLayout.isRefreshing = false
        handleResource(resource) {
            // Each delivered list replaces all rows shown in place in the shared Items instance.
            items.clear()
            items.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }
    /* ---- register items --------------------------- */

    private fun registerItemTypes() {
        // The single SearchResult class is split by dataType: USER rows go to UserItemBinder, and
        // LESSON and HOMEWORK rows both go to LessonItemBinder.
        adapter.register(SearchResult::class.java)
            .to(
                LessonItemBinder { item ->
                    ResultNavigator.open(this, item)
                },
                UserItemBinder({ item ->
                    ResultNavigator.openUser(this, item.id)
                })
            )
            .withClassLinker { _, t ->
                when (t.dataType) {
                    SearchTypeEnum.USER -> UserItemBinder::class.java
                    SearchTypeEnum.LESSON -> LessonItemBinder::class.java
                    SearchTypeEnum.HOMEWORK -> LessonItemBinder::class.java
                }
            }
    }


    /* ---- view model --------------------------- */

    override fun initViewModel() {
        viewModel = SearchResultListViewModel.create(this)
        // This reads keyword and resultType, so initExtras must run first or the empty keyword and
        // HOMEWORK defaults are sent.
        viewModel.setParams(keyword, resultType)
    }

    /* ---- load data or something --------------------------- */

    private fun reload() {
        viewModel.load(1)
    }

    /* ---- land  --------------------------- */

    override fun initExtras(savedInstanceState: Bundle?) {
        // A missing extra makes !! throw, and an unknown type name makes valueOf throw.
        keyword = intent.getStringExtra("keyword")!!
        resultType = SearchResultEnum.valueOf(intent.getStringExtra("searchResult")!!)
    }

}
