/*
 * Shows one page type's library as a six-column grid in which each category gets a header followed
 * by a fixed number of cards. readIntentExtras sets pageTypeEnum, which initViews, initViewModel
 * and the row-building code all read, so it must be set before any of them runs or the lateinit
 * access throws. A load shows the loading indicator and asks the view model to refresh. The
 * observed result is flattened into headers, cards and placeholders, then copied into the single
 * Items list the adapter holds.
 */
package com.brarenor.learn.ui.lib

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.learn.free.ui.picturebookinfo.PictureBookInfoActivity
import com.brarenor.learn.style.ui.learnsong.LearnSongsActivity
import com.brarenor.learn.ui.animation.AnimationPlayActivity
import com.brarenor.learn.ui.dubbing.DubbingInfoActivity
import com.brarenor.model.IndexItem
import com.brarenor.model.IndexItemTypeEnum
import com.brarenor.model.LearnSongType
import com.brarenor.model.PictureBookLib
import util.AsyncRunner
import util.RefreshBinder
import util.ViewClickBinder
import base.BaseActivity
import placeholder.PlaceholderBinder
import placeholder.PlaceholderItem
import resource.Resource
import binder.AnimationDubbingBinder
import binder.LibraryHeader
import binder.LibraryHeaderBinder
import binder.PictureBookBinder
import binder.SongBinder
import multitype.Items
import multitype.MultiTypeAdapter
import viewmodel.LibraryListViewModel
import databinding.ActivityLibraryListBinding
import source.AnimationSource
import source.PageSource
import source.PictureBookSource
import router.Router

@Route(extras = 1, path = "/learn/lib")
class LibraryListActivity : BaseActivity() {

    companion object {
        fun start(context: Context, pageType: IndexItemTypeEnum) {
            // The context argument is not used; navigation goes entirely through Router with the
            // page type.
            Router.openLibraryList(pageType)
        }
    }

    /**
     * The adapter and items are created once and linked in initViews, so later updates mutate
     * items in place rather than replacing the adapter's list.
     */
    private val adapter = MultiTypeAdapter()
    private val items = Items()
    private lateinit var viewBinding: ActivityLibraryListBinding
    private lateinit var pageTypeEnum: IndexItemTypeEnum
    private lateinit var libraryListViewModel: LibraryListViewModel

    override fun createRootView(): View {
        viewBinding = ActivityLibraryListBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initViews() {
        viewBinding.tvTitle.text = when (pageTypeEnum) {
            IndexItemTypeEnum.PICTURE_BOOK -> "绘本馆"
            IndexItemTypeEnum.SONG -> "儿歌馆"
            IndexItemTypeEnum.ANIMATION -> "动画馆"
            IndexItemTypeEnum.DUBBING -> "配音馆"
            IndexItemTypeEnum.DEFAULT -> ""
        }
        // The disposable is handed to addDisposable so the click subscription is tied to the
        // activity's disposables.
        addDisposable(ViewClickBinder.bind(viewBinding.imavBack) { finish() })
        RefreshBinder.bind(viewBinding.swipeRefreshLayout) {
            // The swipe spinner is stopped at once because loadLibraries shows its own loading
            // indicator for the refresh.
            viewBinding.swipeRefreshLayout.isRefreshing = false
            loadLibraries()
        }
        // Spans are chosen so a full set of cards fills exactly one row: picture book and song
        // cards take 2 of 6 columns (3 per row, matching a count of 3), while animation and
        // dubbing cards take 3 (2 per row, matching a count of 2).
        viewBinding.recyclerView.layoutManager = GridLayoutManager(this, 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (val item = items[position]) {
                        is LibraryHeader, is PlaceholderItem -> 6
                        is IndexItem -> when (item.moduleType()) {
                            IndexItemTypeEnum.PICTURE_BOOK, IndexItemTypeEnum.SONG -> 2
                            IndexItemTypeEnum.ANIMATION, IndexItemTypeEnum.DUBBING -> 3
                            IndexItemTypeEnum.DEFAULT -> 6
                        }
                        else -> 6
                    }
                }
            }
        }
        viewBinding.recyclerView.adapter = adapter
        adapter.items = items
        // registerItemTypes reads pageTypeEnum inside its click lambdas, so it is only safe once
        // that field is set.
        registerItemTypes()
    }

    override fun initViewModel() {
        libraryListViewModel = LibraryListViewModel.create(this).apply {
            setPageType(pageTypeEnum)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // libraryListViewModel must already be initialised here; each emitted resource is routed
        // through observeLibraries.
        libraryListViewModel.libraries.observe(this, { resource -> observeLibraries(resource) })
        loadLibraries()
    }

    private fun observeLibraries(resources: Resource<ArrayList<PictureBookLib>>) {
        // The builder lambda receives the list of categories carried by the resource.
        handleResource(resources) {
            val newItems = Items()
            AsyncRunner.execute({
                it.forEach { library ->
                    val extend = library.cardResponses ?: return@forEach
                    if (extend.isEmpty()) {
                        return@forEach
                    }
                    newItems.add(LibraryHeader(library.categoryName, library.categoryId))
                    // Number of cards shown per category
                    val count = when (pageTypeEnum) {
                        IndexItemTypeEnum.PICTURE_BOOK, IndexItemTypeEnum.SONG -> 3
                        IndexItemTypeEnum.ANIMATION, IndexItemTypeEnum.DUBBING -> 2
                        IndexItemTypeEnum.DEFAULT -> 0
                    }
                    // A short category is padded with placeholders up to count; for example, one
                    // picture book card gives 1 card plus 2 placeholders, while five cards are cut
                    // to the first 3. For DEFAULT the count is 0, so only the header is added.
                    if (extend.size < count) {
                        newItems.addAll(extend)
                        for (i in 0 until count - extend.size) {
                            newItems.add(PlaceholderItem(0))
                        }
                    } else {
                        newItems.addAll(extend.take(count))
                    }
                }
                ""
            }, {
                // Runs after the background step has built the new list, so items is replaced
                // and the adapter notified only once the list is complete.
                hideLoading()
                // items is the same instance the adapter was given in initViews, so clearing and
                // refilling it keeps that reference valid.
                items.clear()
                items.addAll(newItems)
                adapter.notifyDataSetChanged()
            })
        }
    }

    private fun registerItemTypes() {
        adapter.register(PlaceholderItem::class.java, PlaceholderBinder())
        adapter.register(LibraryHeader::class.java, LibraryHeaderBinder {
            when (pageTypeEnum) {
                IndexItemTypeEnum.PICTURE_BOOK, IndexItemTypeEnum.SONG, IndexItemTypeEnum.ANIMATION, IndexItemTypeEnum.DUBBING -> {
                    // Tapping a header opens the per-category list for the same page type; DEFAULT
                    // falls through to the empty branch and does nothing.
                    LibraryInfoListActivity.start(this, pageTypeEnum, it.categoryName, it.categoryId, true)
                }
                else -> {
                }
            }
        })
        // IndexItem has three possible binders, and withClassLinker picks one per item from its
        // moduleType. DEFAULT items are drawn with the picture book binder.
        adapter.register(IndexItem::class.java)
            .to(
                PictureBookBinder {
                    PictureBookInfoActivity.start(this, it.id, PictureBookSource.INDEX_LIST)
                },
                SongBinder {
                    LearnSongsActivity.Launcher.launch(this, it.id, LearnSongType.LEVEL)
                },
                AnimationDubbingBinder {
                    // One binder serves both animation and dubbing cards, so the click target is
                    // chosen again from the item's moduleType.
                    when (it.moduleType()) {
                        IndexItemTypeEnum.ANIMATION -> {
                            AnimationPlayActivity.startActivity(this, Router.AnimationType.NORMAL_ANIMATION, it.id, AnimationSource.INDEX_LIST)
                        }
                        IndexItemTypeEnum.DUBBING -> {
                            DubbingInfoActivity.start(this, it.id, PageSource.INDEX_LIST)
                        }
                        else -> {
                        }
                    }
                }
            ).withClassLinker { index, t ->
                when (t.moduleType()) {
                    IndexItemTypeEnum.DEFAULT,
                    IndexItemTypeEnum.PICTURE_BOOK -> PictureBookBinder::class.java
                    IndexItemTypeEnum.SONG -> SongBinder::class.java
                    IndexItemTypeEnum.DUBBING,
                    IndexItemTypeEnum.ANIMATION -> AnimationDubbingBinder::class.java
                }
            }
    }

    private fun loadLibraries() {
        // The indicator shown here is hidden again in the completion step of observeLibraries.
        showLoading("数据加载中...")
        libraryListViewModel.refresh()
    }

    override fun readIntentExtras(bundle: Bundle?) {
        // The extra must hold an enum constant name; a missing extra fails on !!, and an unknown
        // name makes valueOf throw.
        pageTypeEnum = IndexItemTypeEnum.valueOf(intent.getStringExtra("pageType")!!)
    }

    override val themeRes: Int
        get() = -1

    override fun showsTitleBar(): Boolean {
        return true
    }

}
