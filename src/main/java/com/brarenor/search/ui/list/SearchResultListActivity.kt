package com.brarenor.search.ui.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import binder.LessonItemBinder
import binder.UserItemBinder
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.model.LearnSongType
import com.brarenor.model.SearchResult
import com.brarenor.model.SearchResultEnum
import com.brarenor.model.SearchTypeEnum
import com.brarenor.search.databinding.SearchResultListBinding
import data.Resource
import ext.bindLoadMore
import ext.setupRefresh
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import router.ResultNavigator
import source.EntrySource
import source.ListSource
import source.SearchSource
import viewmodel.SearchResultListViewModel

class SearchResultListActivity : BaseActivity() {

    companion object {
        fun start(context: Context, keyword: String, type: SearchResultEnum) {
            // The type travels as its enum name so readIntentExtras can rebuild it with
            // SearchResultEnum.valueOf; both extra keys must match the ones read there.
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

    override fun getTitleRes(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        // reload() calls into the lateinit viewModel, so it must come after super.onCreate has set
        // it up.
        super.onCreate(savedInstanceState)
        reload()
    }

    override fun initViews() {
        with(binding.swipeRefreshLayout) {
            setupRefresh { reload() }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setItems(items)
        with(binding.recyclerView) {
            // viewModel is lateinit, so initViewModel must already have run before initViews.
            bindLoadMore(viewModel)
        }
        registerItemTypes()
        viewModel.resultData().observe(this) { onResultLoaded(it) }
    }

    private fun onResultLoaded(resource: Resource<List<SearchResult>>) {
        // This runs before handleResource so the refresh spinner stops whichever branch
        // handleResource takes.
        binding.swipeRefreshLayout.isRefreshing = false
        handleResource(resource) {
            // Each delivered result replaces the whole list rather than appending to it.
            items.clear()
            items.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }
    /* ---- register items --------------------------- */

    private fun registerItemTypes() {
        // One item class maps to two binders. Both must be listed in to(...) for the class linker
        // below to pick between them.
        adapter.register(SearchResult::class.java)
            .to(
                LessonItemBinder { item ->
                    when(item.resultType) {
                        SearchResultEnum.PICTURE_BOOK -> {
                            ResultNavigator.openPictureBook(this, item.id, SearchSource.SEARCH)
                        }
                        SearchResultEnum.SONG -> {
                            ResultNavigator.openSong(item.id, LearnSongType.LEVEL, ListSource.INDEX_LIST)
                        }
                        SearchResultEnum.ANIMATION -> {
                            ResultNavigator.openAnimation(
                                ResultNavigator.AnimationRequest(
                                    ResultNavigator.AnimationType.NORMAL_ANIMATION,
                                    item.id,
                                    EntrySource.INDEX_LIST
                                )
                            )
                        }
                        SearchResultEnum.DUBBING -> {
                            // The dubbing id must be a Long to match the withLong key.
                            ARouter.getInstance()
                                .build("/learnFree/dubbing")
                                .withLong("dubbingId", item.id)
                                .withString("pageSource", "INDEX_LIST")
                                .navigation()
                        }
                        SearchResultEnum.HOMEWORK -> {
                            ResultNavigator.openHomework(item.id)
                        }
                    }
                },
                UserItemBinder({ item ->
                    ResultNavigator.openUser(item.id)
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
        // keyword and resultType must already hold the intent values, or the view model gets the
        // field defaults.
        viewModel.setParams(keyword, resultType)
    }

    /* ---- load data or something --------------------------- */

    private fun reload() {
        viewModel.load(1)
    }

    /* ---- land  --------------------------- */

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        // A missing extra throws here, and an unknown type name makes valueOf throw.
        keyword = intent.getStringExtra("keyword")!!
        resultType = SearchResultEnum.valueOf(intent.getStringExtra("searchResult")!!)
    }

}
