/*
 * Shows a grid of index items for one category and page type, with an optional grade panel that
 * expands and collapses above the list. Intent extras written by start() are read into fields,
 * which configure the view model. onCreate then observes the view model's items, grades and title
 * and asks for the first load. Items arrive padded with spacer entries into the shared list that
 * the adapter and the span lookup both read. Grade rows are rebuilt on each emission from a pool
 * of detached views, and the panel's two layouts are built once and cached.
 */
package com.brarenor.learn.ui.lib

import viewmodel.LibraryInfoListViewModel
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import com.brarenor.learn.free.ui.picturebookinfo.PictureBookInfoActivity
import com.brarenor.learn.style.ui.learnsong.LearnSongsActivity
import com.brarenor.learn.ui.animation.AnimationPlayActivity
import com.brarenor.learn.ui.dubbing.DubbingInfoActivity
import com.brarenor.model.IndexItem
import com.brarenor.model.IndexItemTypeEnum
import com.brarenor.model.LearnSongType
import com.brarenor.model.PictureBookLibGrade
import ext.ListScrollHelper
import ext.LoadHelper
import ext.SwipeRefreshHelper
import ext.ViewClickBinder
import base.BaseActivity
import res.ResIds
import res.ResLayouts
import space.SpaceItem
import space.SpaceItemBinder
import databinding.ActivityLibraryInfoBinding
import data.Resource
import binder.AnimationItemBinder
import binder.PictureBookItemBinder
import binder.SongItemBinder
import player.AnimationPlayer
import source.AnimationPageSource
import source.PageSource
import source.PictureBookPageSource
import xm.f_2
import xm.h_2
import z1.b_2
import z1.o_2
import util.ScreenUtil
import java.util.ArrayList
import java.util.LinkedList

/**
 * Screen that must be opened through start(), because readIntentExtras force-unwraps the title and
 * page-type extras.
 */
class LibraryInfoListActivity : BaseActivity() {

    companion object {
        /**
         * Stores the enum by name so that readIntentExtras can turn it back with valueOf; every
         * extra that readIntentExtras reads is put here.
         */
        fun start(context: Context, pageTypeEnum: IndexItemTypeEnum, title: String, categoryId: Long, showGrade: Boolean) {
            val intent = Intent(context, LibraryInfoListActivity::class.java)
            intent.putExtra("pageType", pageTypeEnum.name)
            intent.putExtra("title", title)
            intent.putExtra("categoryId", categoryId)
            intent.putExtra("showGrade", showGrade)
            context.startActivity(intent)
        }
    }

    private lateinit var viewBinding: ActivityLibraryInfoBinding
    private lateinit var pageTypeEnum: IndexItemTypeEnum
    private var categoryId = 0L
    private var showGrade = false
    private lateinit var libraryInfoListViewModel: LibraryInfoListViewModel
    /**
     * True after expandGrade and false after collapseGrade; animateGradeToggle reads it to pick
     * the opposite state.
     */
    private var gradeExpanded = false
    /**
     * Built on the first expand and reused afterwards, so the layout is read from clContent only
     * once.
     */
    private var expandedGradeSet: ConstraintSet? = null
    private var collapsedGradeSet: ConstraintSet? = null
    private var title = ""

    private val adapter = h_2()
    private val items = f_2()

    /**
     * Grade row views detached by showGrades and waiting to be reused, so a new grade list
     * inflates only as many rows as the pool lacks.
     */
    private val freeViews = LinkedList<View>()

    /**
     * Builds the collapsed set from clContent on first use and caches it, passing 36 through
     * ScreenUtil.dp2px for levelPanel and 0f for the arrow.
     */
    private fun collapseGrade() {
        if (collapsedGradeSet == null) {
            val set = ConstraintSet()
            set.q(viewBinding.clContent)
            // 4 = bottom side
            set.o(ResIds.levelPanel, 4)
            set.v(ResIds.levelPanel, ScreenUtil.dp2px(applicationContext, 36))
            set.Z(ResIds.imavLevelArrow, 0f)
            collapsedGradeSet = set
        }
        collapsedGradeSet?.i(viewBinding.clContent)
        gradeExpanded = false
    }

    /**
     * Mirror of collapseGrade: passes 0 instead of 36 for levelPanel, ties its bottom to
     * levelPanelBottom and passes 180f for the arrow.
     */
    private fun expandGrade() {
        if (expandedGradeSet == null) {
            val set = ConstraintSet()
            set.q(viewBinding.clContent)
            set.v(ResIds.levelPanel, 0)
            // bottom of the panel to the top (3) of the anchor view
            set.t(ResIds.levelPanel, 4, ResIds.levelPanelBottom, 3)
            set.Z(ResIds.imavLevelArrow, 180f)
            expandedGradeSet = set
        }
        expandedGradeSet?.i(viewBinding.clContent)
        gradeExpanded = true
    }

    private fun animateGradeToggle() {
        // Made with 300L and handed to o_2.b with clContent before either state change runs.
        val trans = b_2()
        trans.Y(300L)
        o_2.b(viewBinding.clContent, trans)
        if (gradeExpanded) {
            collapseGrade()
        } else {
            expandGrade()
        }
    }

    /**
     * Wraps the payload in two SpaceItem(20) entries, so five loaded items give seven list
     * entries, with spacers at positions 0 and 6.
     */
    private fun showItems(resource: Resource<ArrayList<IndexItem>>) {
        handleResource(resource) {
            LoadHelper.execute(
                doWork = {
                    items.clear()
                    items.add(SpaceItem(20))
                    items.addAll(it)
                    items.add(SpaceItem(20))
                },
                onCompleted = {
                    dismissLoading()
                    adapter.notifyDataSetChanged()
                }
            )
        }
    }

    private fun showGrades(resource: Resource<List<PictureBookLibGrade>>) {
        handleResource(resource) { gList ->
            if (viewBinding.llAllLevel.childCount != 0) {
                freeViews.addAll(viewBinding.llAllLevel.children)
                viewBinding.llAllLevel.removeAllViews()
            }
            gList.forEachIndexed { index, grade ->
                val view = if (freeViews.isNotEmpty()) {
                    freeViews.pop()
                } else {
                    View.inflate(this, ResLayouts.itemGrade, null)
                }

                view.findViewById<TextView>(ResIds.tvGradeName).also { tv ->
                    tv.text = grade.name
                    addDisposable(ViewClickBinder.onClick(tv, action = {
                        libraryInfoListViewModel.selectGrade(index)
                    }))
                    // The selected grade gets one text color and every other grade gets another; a
                    // reused row is recolored here each time.
                    if (grade.select) {
                        tv.setTextColor(Color.parseColor("#58B1AA"))
                    } else {
                        tv.setTextColor(Color.parseColor("#303030"))
                    }
                }
                viewBinding.llAllLevel.addView(view)
            }
        }
    }

    /**
     * Every title emission also collapses the grade panel.
     */
    private fun showTitle(title: String) {
        viewBinding.tvTitle.text = title
        collapseGrade()
    }

    override fun inflateContentView(): View {
        viewBinding = ActivityLibraryInfoBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * libraryInfoListViewModel must already be set here, because it is lateinit and is used right
     * after super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        libraryInfoListViewModel.itemsLiveData().i(this) { showItems(it) }
        libraryInfoListViewModel.gradesLiveData().i(this) { showGrades(it) }
        libraryInfoListViewModel.titleLiveData().i(this) { showTitle(it) }
        loadData()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the pooled rows that are not attached to the container.
        freeViews.clear()
    }

    override fun getThemeResId(): Int {
        return -1
    }

    /**
     * Registers a spacer binder and three binders for IndexItem, each opening its own screen with
     * the clicked item's id; resolveItemClass picks among them.
     */
    private fun bindItemTypes() {
        adapter.apply {
            g(SpaceItem::class.java, SpaceItemBinder())
            f(IndexItem::class.java).let {
                it.b(
                    PictureBookItemBinder {
                        PictureBookInfoActivity.start(this@LibraryInfoListActivity, it.id, PictureBookPageSource.INDEX_LIST)
                    },
                    SongItemBinder {
                        LearnSongsActivity.launch(this@LibraryInfoListActivity, it.id, LearnSongType.LEVEL)
                    },
                    AnimationItemBinder {
                        // Animation and dubbing share AnimationItemBinder, so the click is routed
                        // again by module type; any other type does nothing.
                        when (it.moduleType()) {
                            IndexItemTypeEnum.ANIMATION -> {
                                AnimationPlayActivity.startActivity(this@LibraryInfoListActivity, AnimationPlayer.PlayType.NORMAL_ANIMATION, it.id, AnimationPageSource.INDEX_LIST)
                            }
                            IndexItemTypeEnum.DUBBING -> {
                                DubbingInfoActivity.start(this@LibraryInfoListActivity, it.id, PageSource.INDEX_LIST)
                            }
                            else -> {

                            }
                        }
                    }
                ).a { index, item ->
                    resolveItemClass(index, item)
                }
            }
        }
    }

    /**
     * Must return one of the binder classes registered in bindItemTypes. For example SONG maps to
     * SongItemBinder, and DEFAULT or PICTURE_BOOK falls through to PictureBookItemBinder.
     */
    private fun resolveItemClass(position: Int, item: IndexItem): Class<*> {
        var c: Class<*> = PictureBookItemBinder::class.java
        c = when (item.moduleType()) {
            IndexItemTypeEnum.SONG -> SongItemBinder::class.java
            IndexItemTypeEnum.ANIMATION, IndexItemTypeEnum.DUBBING -> AnimationItemBinder::class.java
            else -> PictureBookItemBinder::class.java
        }
        return c
    }

    /**
     * Grades are requested only when the page was started with showGrade, so showGrades never runs
     * otherwise.
     */
    private fun loadData() {
        showLoading("数据加载中...")
        libraryInfoListViewModel.load()
        if (showGrade) {
            libraryInfoListViewModel.loadGrades()
        }
    }

    override fun bindViews() {
        // The grade selector, its tap area, the grade title and the arrow are shown or hidden
        // together by the showGrade extra.
        if (showGrade) {
            viewBinding.llSelectLevel.visibility = View.VISIBLE
            viewBinding.vSelectLevelBg.visibility = View.VISIBLE
            viewBinding.tvTitle.visibility = View.VISIBLE
            viewBinding.imavArrow.visibility = View.VISIBLE
        } else {
            viewBinding.llSelectLevel.visibility = View.GONE
            viewBinding.vSelectLevelBg.visibility = View.GONE
            viewBinding.tvTitle.visibility = View.GONE
            viewBinding.imavArrow.visibility = View.GONE
        }
        viewBinding.tvPageTitle.text = title

        addDisposable(ViewClickBinder.onClick(viewBinding.imavBack, action = { finish() }))
        addDisposable(ViewClickBinder.onClick(viewBinding.vSelectLevelBg, action = { animateGradeToggle() }))
        SwipeRefreshHelper.onRefresh(viewBinding.swipeRefreshLayout, action = {
            viewBinding.swipeRefreshLayout.isRefreshing = false
            loadData()
        })
        ListScrollHelper.bindLoadMore(viewBinding.recyclerView, libraryInfoListViewModel)
        // A 6-span grid: picture books and songs take 2 spans (three per row), animations and
        // dubbing take 3 (two per row), and spacers and DEFAULT items take the full row.
        val layoutManager = GridLayoutManager(this, 6)
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Positions past the end of items get a full row, so the lookup never indexes
                // beyond the list.
                if (position >= items.size) {
                    return 6
                }
                val item = items[position]
                return if (item is SpaceItem) {
                    6
                } else {
                    if (item is IndexItem) {
                        when (item.moduleType()) {
                            IndexItemTypeEnum.DEFAULT -> 6
                            IndexItemTypeEnum.PICTURE_BOOK, IndexItemTypeEnum.SONG -> 2
                            IndexItemTypeEnum.ANIMATION, IndexItemTypeEnum.DUBBING -> 3
                        }
                    } else {
                        6
                    }
                }
            }
        })
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        // The adapter is given the same list that showItems refills, which is why
        // notifyDataSetChanged alone is enough after a load.
        adapter.i(items)
        bindItemTypes()
    }

    /**
     * Depends on categoryId and pageTypeEnum, so it must run after readIntentExtras, or
     * pageTypeEnum would be uninitialized.
     */
    override fun createViewModel() {
        libraryInfoListViewModel = LibraryInfoListViewModel.create(this)
        libraryInfoListViewModel.setCategoryId(categoryId)
        libraryInfoListViewModel.setPageType(pageTypeEnum)
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        this.title = intent.getStringExtra("title")!!
        this.categoryId = intent.getLongExtra("categoryId", 0L)
        // valueOf throws for a name that is not an IndexItemTypeEnum constant, and the !! throws
        // when the extra is missing.
        this.pageTypeEnum = IndexItemTypeEnum.valueOf(intent.getStringExtra("pageType")!!)
        this.showGrade = intent.getBooleanExtra("showGrade", false)
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }
}
