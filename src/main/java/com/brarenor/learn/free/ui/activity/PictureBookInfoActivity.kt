/*
 * Shows one picture book: a header item for the book, a row with a hot tab and a new tab, and a
 * paged list of works for the selected tab. Each onResume asks the view model for the book. The
 * first answer fetches page 1 of the current tab and starts listen mode, while later answers only
 * rebuild the list. Pages are filed into per-tab lists through pageTab, and notifyListChanged
 * rebuilds the shared items from the divider, header, tab row and current works. A scroll listener
 * fades in the title bar and the sticky tab row as the header leaves the screen, and swaps the
 * title icons between white and dark sets.
 */
package com.brarenor.learn.free.ui.activity

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import com.alibaba.android.arouter.facade.annotation.Route
import com.tbruyelle.rxpermissions2.RxPermissions
import com.brarenor.analytics.ContentPageName
import com.brarenor.analytics.StatHelper
import com.brarenor.base.download.DownloadManager
import com.brarenor.base.download.DownloadType
import com.brarenor.base.helper.LoadMoreCallback
import com.brarenor.base.helper.LoadMoreKt.addLoadMoreListener
import com.brarenor.base.helper.click as onViewClick
import com.brarenor.base.item.HeightDividerAdapter
import com.brarenor.base.item.HeightDividerBean
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ActivityExtKt.isAboveApi22
import com.brarenor.base.ui.ActivityExtKt.showWarningToast
import com.brarenor.base.widget.ShareDialog
import com.brarenor.httpserver.bean.PadData
import com.brarenor.offline.R
import com.brarenor.learn.free.bean.PictureBookTabBean
import com.brarenor.learn.free.bean.PictureBookWork
import com.brarenor.learn.free.ui.adapter.PbiHeadAdapter
import com.brarenor.learn.free.ui.adapter.PictureBookTabAdapter
import com.brarenor.learn.free.ui.adapter.PictureBookWorkAdapter
import com.brarenor.learn.free.viewmodel.PictureBookViewModel
import com.brarenor.learn.model.IndexItem
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.learn.model.StudyPictureBookType
import com.brarenor.learn.style.ui.activity.LearnPictureBookActivity
import com.brarenor.learn.style.viewmodel.FavoriteViewModel
import com.brarenor.learn.style.viewmodel.PictureBookViewModel as LearnPictureBookViewModel
import com.brarenor.learn.style.viewmodel.ShareViewModel
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

/**
 * This path matches the one start builds. The Autowired class in this package sets pictureBookId
 * from the intent extra of the same name.
 */
@Route(path = "/learnFree/pictureBookInfo")
class PictureBookInfoActivity : BaseActivity() {

    companion object {
        /**
         * Records the source page's label as a PICTURE_BOOK_SOURCE event before navigating. It
         * then passes the id as the "pictureBookId" extra that the injector reads back.
         */
        fun start(context: Context, pictureBookId: Long, source: ContentPageName) {
            StatHelper.INSTANCE.trackEvent(context, "PICTURE_BOOK_SOURCE", source.label)
            com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/learnFree/pictureBookInfo")
                .withLong("pictureBookId", pictureBookId)
                .navigation()
        }
    }

    @JvmField
    var pictureBookId: Long = 0

    private lateinit var mPictureBookInfoVM: PictureBookViewModel
    private lateinit var mFavoriteViewModel: FavoriteViewModel
    private lateinit var mLearnPictureBookViewModel: LearnPictureBookViewModel
    private lateinit var mShareViewModel: ShareViewModel

    /**
     * Page metadata for the hot tab. It is null until that tab's first page arrives, and
     * canLoadMore returns false while it is null.
     */
    private var hotPage: PadData<PictureBookWork>? = null
    private var newPage: PadData<PictureBookWork>? = null
    /**
     * The loaded book. It is null until the first indexItem result, and notifyListChanged adds it
     * as the header only once it is set.
     */
    private var pictureBookItem: IndexItem? = null
    /**
     * Set in onResume to mean the book was already loaded before this resume. The indexItem
     * observer reads it to choose between rebuilding the list and doing first-load work.
     */
    private var titleDark = false
    /**
     * True while the title bar shows its dark icon set. Outside the scroll listener it picks
     * collect_1 over collect_0 for a book that isn't a favorite.
     */
    private var favored = false
    private var scrollListener: LinearSmoothScroller? = null
    private val adapter = MultiTypeAdapter()
    private val items = Items()
    private val topSpace by lazy { findViewById<View>(R.id.topSpace) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.recyclerView) }
    private val vTopBg by lazy { findViewById<View>(R.id.vTopBg) }
    private val tvMainTitle by lazy { findViewById<android.widget.TextView>(R.id.tvMainTitle) }
    private val imavBack by lazy { findViewById<android.widget.ImageView>(R.id.imavBack) }
    private val imavShare by lazy { findViewById<android.widget.ImageView>(R.id.imavShare) }
    private val imavCollect by lazy { findViewById<android.widget.ImageView>(R.id.imavCollect) }
    // the sticky tab row; its tabs are looked up inside it, the list's own tab row has the same ids
    private val clTab by lazy { findViewById<View>(R.id.clTab) }
    private val tvTabHot by lazy { clTab.findViewById<android.widget.TextView>(R.id.tvTabHot) }
    private val tvTabNew by lazy { clTab.findViewById<android.widget.TextView>(R.id.tvTabNew) }
    private val tvTabHotSelect by lazy { clTab.findViewById<View>(R.id.tvTabHotSelect) }
    private val tvTabNewSelect by lazy { clTab.findViewById<View>(R.id.tvTabNewSelect) }
    /**
     * Sum of all dy values since the last reset. Because it is derived from deltas, the scroll
     * listener zeroes it whenever the top item is visible without a drag.
     */
    private var scrollY = 0
    /**
     * -1 until measured. A measured 0 also counts as unmeasured, so the height is read again on
     * later scrolls until the view has been laid out.
     */
    private var topBgHeight = -1
    /**
     * Height of the list item at position 1, which is the header once the book has loaded. It is
     * measured once, on the first scroll event.
     */
    private var maxScroll = -1
    private var bookId: Long = 0L
    /** Currently selected tab */
    private var currentTab = SortOrder.HOT
    // The tab of the page last asked for
    private var pageTab = SortOrder.HOT
    /**
     * Works gathered across pages for each tab. Pages are appended and never cleared here, so
     * switching back to a tab shows what it already loaded.
     */
    private val hotWorks = ArrayList<PictureBookWork>()
    private val newWorks = ArrayList<PictureBookWork>()

    override fun initWithBundle(bundle: Bundle?) {
        // All later loads use bookId, copied here from the injected pictureBookId.
        bookId = pictureBookId
    }

    override fun getLayoutId(): Int {
        return R.layout.yjr_learn_free_act_picture_book_info
    }

    override fun initData() {
        // The observers in onCreate read these lateinit fields right after super.onCreate returns,
        // so they rely on initData having run by then.
        mPictureBookInfoVM = PictureBookViewModel.Companion.of(this)
        mFavoriteViewModel = FavoriteViewModel.of(this)
        mLearnPictureBookViewModel = LearnPictureBookViewModel.of(this)
        mShareViewModel = ShareViewModel.of(this)
    }

    override fun initView() {
        // Above API 22 the status bar is made transparent with light-mode icons, and topSpace
        // takes the status bar's height so the title bar sits below it. Otherwise topSpace shrinks
        // to 1 pixel.
        if (isAboveApi22()) {
            val statusBarHeight = QMUIStatusBarHelper.getStatusbarHeight(this)
            topSpace.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight
            )
            QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.yjr_pub_transparent))
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        } else {
            topSpace.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                1
            )
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Latest scroll state. The value 1 is RecyclerView.SCROLL_STATE_DRAGGING.
            private var lastState = -1
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                lastState = newState
            }

            override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(r, dx, dy)
                scrollY += dy
                if (-1 == topBgHeight || 0 == topBgHeight) {
                    topBgHeight = vTopBg.height
                }
                if (-1 == maxScroll) {
                    // Position 0 is the divider, so position 1 is the header whose height sets the
                    // fade range.
                    val view = recyclerView.layoutManager!!.findViewByPosition(1)!!
                    maxScroll = view.height
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // When the first item is visible and the user isn't dragging, the list has settled
                // at or near the top. The bar is reset and scrollY is zeroed to clear any drift.
                if (layoutManager.findFirstVisibleItemPosition() == 0 && 1 != lastState) {
                    disposeAll()
                    scrollY = 0
                }
                // For the first topBgHeight pixels the bar stays in its transparent, white-icon
                // state.
                if (scrollY <= topBgHeight) {
                    disposeAll()
                }
                if (scrollY > topBgHeight && scrollY <= maxScroll - topBgHeight) {
                    // Alpha rises linearly across the fade band. Example: with topBgHeight 100 and
                    // maxScroll 500, the band is 100 < scrollY ≤ 400 and alpha = (scrollY − 100) /
                    // 300. At scrollY 250, alpha is 0.5 and the dark set is used. At 190, alpha is
                    // exactly 0.3, which isn't above 0.3, so the white set stays.
                    val alpha = (scrollY - topBgHeight).toFloat() / (maxScroll - 2f * topBgHeight)
                    vTopBg.alpha = alpha
                    // Past 30% opacity the white icons would vanish on the lighter bar, so the
                    // title and icons switch to the dark set and the title fades with the
                    // background.
                    if (alpha > 0.3f) {
                        favored = true
                        tvMainTitle.setTextColor(
                            ContextCompat.getColor(
                                recyclerView.context,
                                R.color.yjr_pub_text_gray_333
                            )
                        )
                        imavBack.setImageResource(R.drawable.yjr_pub_ic_title_back)
                        imavShare.setImageResource(R.drawable.yjr_pub_ic_title_share)
                        val collectRes = if (pictureBookItem?.userData?.favorite!!) {
                            R.drawable.yjr_pub_ic_title_collect_2
                        } else {
                            R.drawable.yjr_pub_ic_title_collect_1
                        }
                        imavCollect.setImageResource(collectRes)
                        tvMainTitle.alpha = alpha
                    } else {
                        favored = false
                        tvMainTitle.setTextColor(
                            ContextCompat.getColor(
                                recyclerView.context,
                                R.color.yjr_pub_pure_write
                            )
                        )
                        imavBack.setImageResource(R.drawable.yjr_pub_ic_title_back_write)
                        imavShare.setImageResource(R.drawable.yjr_pub_ic_title_share_write)
                        val collectRes = if (pictureBookItem?.userData?.favorite!!) {
                            R.drawable.yjr_pub_ic_title_collect_2
                        } else {
                            R.drawable.yjr_pub_ic_title_collect_0
                        }
                        imavCollect.setImageResource(collectRes)
                        tvMainTitle.alpha = 1.0f
                    }
                    // The sticky tab row stays hidden while the list's own tab row is still in
                    // view.
                    clTab.alpha = 0f
                }
                // Beyond the fade band the bar is fully opaque and the sticky tab row is shown at
                // full alpha on top of the list.
                if (scrollY > maxScroll - topBgHeight) {
                    tvMainTitle.setTextColor(
                        ContextCompat.getColor(
                            recyclerView.context,
                            R.color.yjr_pub_text_gray_333
                        )
                    )
                    vTopBg.alpha = 1.0f
                    tvMainTitle.alpha = 1.0f
                    clTab.alpha = 1.0f
                    favored = true
                    imavBack.setImageResource(R.drawable.yjr_pub_ic_title_back)
                    imavShare.setImageResource(R.drawable.yjr_pub_ic_title_share)
                    imavCollect.setImageResource(
                        if (pictureBookItem?.userData?.favorite!!) {
                            R.drawable.yjr_pub_ic_title_collect_2
                        } else {
                            R.drawable.yjr_pub_ic_title_collect_1
                        }
                    )
                }
            }
        })
        addLoadMoreListener(recyclerView, object : LoadMoreCallback {
            override fun canLoadMore(): Boolean {
                // Loading more is allowed only after the current tab has received a page, and then
                // only while that page isn't the last one.
                if (currentTab == SortOrder.HOT) {
                    if (hotPage == null) {
                        return false
                    }
                    return !hotPage?.isLastPage!!
                } else {
                    if (newPage == null) {
                        return false
                    }
                    return !newPage?.isLastPage!!
                }
            }

            override fun loadMore() {
                // The next page number comes from the last page received for the current tab.
                val page = if (currentTab == SortOrder.HOT) {
                    hotPage?.nextPage!!
                } else {
                    newPage?.nextPage!!
                }
                fetchPage(page)
            }
        })
        // Both sticky tabs call the same updateTabs as the list's own tab row: true selects hot,
        // false selects new.
        tvTabHot.onViewClick {
            updateTabs(true)
        }
        tvTabNew.onViewClick {
            updateTabs(false)
        }
        imavBack.onViewClick {
            onBackPressed()
        }
        // Sends the loaded book's id to the favorite view model. The favoriteLiveData observer
        // applies the answer and updates the icon.
        imavCollect.onViewClick {
            mFavoriteViewModel.loadFavorite(
                pictureBookItem?.id!!,
                IndexItemTypeEnum.PICTURE_BOOK
            )
        }
        // The request uses bookId, and the shareLiveData observer opens a ShareDialog with the
        // returned url and titles.
        imavShare.onViewClick {
            mShareViewModel.requestShare(bookId, IndexItemTypeEnum.PICTURE_BOOK)
        }
        // The adapter shares the same items instance, so notifyListChanged only needs to refill
        // items and notify.
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.items = items
        registerItemBinders()
    }

    private fun registerItemBinders() {
        // Binders are registered for each type notifyListChanged adds: the divider, the book
        // header, the tab row and the works.
        adapter.register(HeightDividerBean::class.java, HeightDividerAdapter())
        // The header's action first asks for RECORD_AUDIO, and it opens the reading screen for
        // that book only when the permission is granted.
        adapter.register(IndexItem::class.java, PbiHeadAdapter { indexItem ->
            RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            LearnPictureBookActivity.start(this@PictureBookInfoActivity, indexItem.id, StudyPictureBookType.READ)
                        }
                    }
                })
        })
        adapter.register(PictureBookTabBean::class.java, PictureBookTabAdapter { isHot -> updateTabs(isHot) })
        // Tapping a work's like control sends its id to loadWorksGreat. The greatLiveData observer
        // writes the result back into the matching work.
        adapter.register(PictureBookWork::class.java, PictureBookWorkAdapter { _, work ->
            mLearnPictureBookViewModel.loadWorksGreat(work.id)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatHelper.INSTANCE.trackEvent(
            this,
            "moduleType",
            IndexItemTypeEnum.PICTURE_BOOK.name
        )
        // Observers are bound to this activity's lifecycle, and each one handles only results that
        // handleResult hands to its block.
        mShareViewModel.shareLiveData.observe(this, Observer { result ->
            handleResult(result) { share ->
                ShareDialog(this, share.url, share.title, share.subtitle).show()
            }
        })
        mPictureBookInfoVM.indexItem.observe(this, Observer { result ->
            handleResult(result) { indexItem ->
                pictureBookItem = indexItem
                tvMainTitle.text = indexItem.titleEn
                // The icon is collect_2 for a favorite. Otherwise it is collect_1 when the bar
                // shows dark icons and collect_0 when it shows white ones.
                imavCollect.setImageResource(
                    if (pictureBookItem?.userData?.favorite!!) {
                        R.drawable.yjr_pub_ic_title_collect_2
                    } else if (favored) {
                        R.drawable.yjr_pub_ic_title_collect_1
                    } else {
                        R.drawable.yjr_pub_ic_title_collect_0
                    }
                )
                if (titleDark) {
                    notifyListChanged()
                } else {
                    // First load: fetch page 1 of the current tab and load the book in listen
                    // mode.
                    fetchPage(1)
                    startListen()
                }
                // Cleared so a later emission that doesn't follow a resume counts as a first load
                // again.
                titleDark = false
            }
        })
        // The page is filed under the tab that asked for it (only the last request answers), and
        // page.list must be non-null.
        mPictureBookInfoVM.pictures.observe(this, Observer { result ->
            handleResult(result) { page ->
                when (pageTab) {
                    SortOrder.HOT -> {
                        hotPage = page
                        // The new page is appended, so page order follows the order of the
                        // responses.
                        hotWorks.addAll(page.list!!)
                    }
                    SortOrder.NEW -> {
                        newPage = page
                        newWorks.addAll(page.list!!)
                    }
                }
                notifyListChanged()
            }
        })
        mFavoriteViewModel.favoriteLiveData.observe(this, Observer { result ->
            handleResult(result) { fav ->
                if (fav.favorite) {
                    showWarningToast(this, "收藏成功")
                    pictureBookItem?.userData?.favorite = true
                } else {
                    showWarningToast(this, "取消收藏成功")
                    pictureBookItem?.userData?.favorite = false
                }
                imavCollect.setImageResource(
                    if (pictureBookItem?.userData?.favorite!!) {
                        R.drawable.yjr_pub_ic_title_collect_2
                    } else if (favored) {
                        R.drawable.yjr_pub_ic_title_collect_1
                    } else {
                        R.drawable.yjr_pub_ic_title_collect_0
                    }
                )
            }
        })
        // 学习绘本结果,目前页面暂时不关心结果
        mLearnPictureBookViewModel.detailLiveData.observe(this, NoOpObserver.INSTANCE)
        // 下载返回的绘本音频
        mLearnPictureBookViewModel.missingAudioLiveData.observe(this, Observer { result ->
            handleResult(result) { list ->
                for (item in list) {
                    // Each audio item returned for the book is queued for download as picture-book
                    // voice.
                    DownloadManager.download(DownloadType.PICTURE_BOOK_VOICE, item)
                }
            }
        })
        // The result is applied to the work whose id it carries.
        mLearnPictureBookViewModel.greatLiveData.observe(this, Observer { result ->
            handleResult(result) { great ->
                val item = items.firstOrNull { it is PictureBookWork && it.id == great.id }
                if (item is PictureBookWork) {
                    item.great = great.great
                    item.countGreat = great.countGreat
                    // The whole list is refreshed, not just the changed row.
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Remembers whether the book was loaded before this resume, which the indexItem observer
        // uses to skip first-load work.
        if (pictureBookItem != null) {
            titleDark = true
        } else {
            titleDark = false
        }
        // The book is reloaded on every resume, so its favorite state and header refresh after
        // returning from another screen.
        mPictureBookInfoVM.loadIndexItem(bookId)
    }

    /**
     * Puts the title bar back in its transparent state: background hidden, white title and icons,
     * sticky tab row hidden. The collect icon still shows collect_2 for a favorite.
     */
    fun disposeAll() {
        favored = false
        tvMainTitle.setTextColor(
            ContextCompat.getColor(
                recyclerView.context,
                R.color.yjr_pub_pure_write
            )
        )
        vTopBg.alpha = 0.0f
        tvMainTitle.alpha = 1.0f
        clTab.alpha = 0f
        imavBack.setImageResource(R.drawable.yjr_pub_ic_title_back_write)
        imavShare.setImageResource(R.drawable.yjr_pub_ic_title_share_write)
        val collectRes = if (pictureBookItem?.userData?.favorite!!) {
            R.drawable.yjr_pub_ic_title_collect_2
        } else {
            R.drawable.yjr_pub_ic_title_collect_0
        }
        imavCollect.setImageResource(collectRes)
    }

    private fun updateTabs(current: Boolean) {
        // The smooth scroller is created on the first tab switch.
        if (null == scrollListener) {
            scrollListener = object : LinearSmoothScroller(this) {
                // Snaps the target to the top (SNAP_TO_START is -1).
                override fun getVerticalSnapPreference(): Int {
                    return -1
                }
            }
        }
        // The scroller is created once and reused. Its target is set to 0 on every tab switch before it is
        // started.
        scrollListener?.targetPosition = 0
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // Every tab switch scrolls the list back to the top, which the scroll listener then treats
        // as the settled-top case.
        manager.startSmoothScroll(scrollListener)
        currentTab = if (current) {
            SortOrder.HOT
        } else {
            SortOrder.NEW
        }
        // Only the sticky row's tab views are restyled here. The list's tab row gets its state
        // from PictureBookTabBean when notifyListChanged rebuilds it.
        if (currentTab == SortOrder.HOT) {
            tvTabHot.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_main_highlight))
            tvTabNew.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_text_gray_333))
            tvTabHotSelect.visibility = View.VISIBLE
            tvTabNewSelect.visibility = View.INVISIBLE
        } else {
            tvTabHot.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_text_gray_333))
            tvTabNew.setTextColor(ContextCompat.getColor(this, R.color.yjr_pub_main_highlight))
            tvTabHotSelect.visibility = View.INVISIBLE
            tvTabNewSelect.visibility = View.VISIBLE
        }
        // A tab with no works yet fetches page 1. A tab with works shows its cached list without a
        // request.
        when (currentTab) {
            SortOrder.HOT -> {
                if (hotWorks.size == 0) {
                    fetchPage(1)
                }
            }
            SortOrder.NEW -> {
                if (newWorks.size == 0) {
                    fetchPage(1)
                }
            }
        }
        // The list is rebuilt at once, empty for a tab still waiting on page 1, and rebuilt again
        // when that page arrives.
        notifyListChanged()
    }

    private fun fetchPage(page: Int) {
        // pageTab records the tab this request is for, and the pictures observer uses it to file
        // the result. The hot tab loads through loadPictures and the new tab through
        // loadPictureBookPage.
        pageTab = currentTab
        when (currentTab) {
            SortOrder.HOT -> {
                mPictureBookInfoVM.loadPictures(bookId, page)
            }
            SortOrder.NEW -> {
                mPictureBookInfoVM.loadPictureBookPage(bookId, page)
            }
        }
    }

    private fun startListen() {
        // Loads the book in listen mode. The results arrive through mLearnPictureBookViewModel's
        // detailLiveData and missingAudioLiveData observers.
        mLearnPictureBookViewModel.loadPictureBook(pictureBookItem?.id!!, StudyPictureBookType.LISTEN)
    }

    private fun notifyListChanged() {
        // The list order is fixed: divider at 0, then the header once the book is loaded, then the
        // tab row, then the current tab's works. The scroll listener relies on position 1 being
        // the header.
        items.clear()
        items.add(HeightDividerBean(1, R.color.yjr_pub_pure_block, 0f))
        pictureBookItem?.let { items.add(it) }
        items.add(PictureBookTabBean(currentTab == SortOrder.HOT))
        val works = when (currentTab) {
            SortOrder.HOT -> hotWorks
            SortOrder.NEW -> newWorks
        }
        items.addAll(works)
        adapter.notifyDataSetChanged()
    }
}
