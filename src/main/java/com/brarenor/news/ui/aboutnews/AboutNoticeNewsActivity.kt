/*
 * Shows one page of notices whose type comes from the "pageType" intent extra, and handles taps on
 * them. The type is read in initExtras and handed to the view model in initViewModel. The onCreate
 * body then reads it, so both steps must have run before super.onCreate returns. Each of the five
 * lists the view model exposes is flattened into spacer, time and card rows in one shared Items
 * list. The card binder for a row is chosen from the row's page type. Pull-to-refresh and the end
 * of onCreate both call viewModel.refresh, and later emissions rebuild the list.
 */
package com.brarenor.news.ui.aboutnews

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.analytics.ContentPageName
import com.brarenor.analytics.HomePageName
import com.brarenor.base.helper.attach
import com.brarenor.base.helper.setupRefresh
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.WebActivityParam as WebParams
import com.brarenor.learn.free.ui.activity.AnimationActivity
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity
import com.brarenor.learn.style.ui.activity.LearnSongsActivity
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.learn.model.LearnSongType
import com.brarenor.model.NoticeNewsBean
import com.brarenor.model.NoticeNewsPageType
import com.brarenor.model.NoticeTimeBean
import com.brarenor.news.databinding.ActivityAboutNoticeNewsBinding
import com.brarenor.offline.R
import com.brarenor.third.mta.DubbingSource
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.joda.time.DateTime

/**
 * @description 消息通知
 */
@Route(path = "/news/aboutNoticeNews", extras = 1)
class AboutNoticeNewsActivity : BaseActivity() {

    private lateinit var viewModel: NoticeListViewModel
    private lateinit var binding: ActivityAboutNoticeNewsBinding
    /**
     * Fixed once by initExtras and copied into every NoticeNewsBean, so every card on one screen
     * uses the same binder.
     */
    private lateinit var pageType: NoticeNewsPageType

    private val adapter = MultiTypeAdapter()
    /**
     * The list the adapter renders; observers change it in place and then notify the adapter.
     */
    private val itemAdapter = Items()
    /**
     * Stays null until showEmpty first inflates the stub; it is kept so the stub is inflated only
     * once.
     */
    private var emptyView: View? = null

    /**
     * The screen's views come from this binding, so binding is set here before initView or
     * onCreate touch it.
     */
    override fun createContentView(): View {
        binding = ActivityAboutNoticeNewsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.attach(viewModel)
        // The adapter holds this same list object, so later clear and add calls only need
        // notifyDataSetChanged to show.
        adapter.setItems(itemAdapter)
        registerBinders()
        binding.swipeRefreshLayout.setupRefresh { refreshNotices() }
    }

    /**
     * Reads binding, pageType and viewModel right after super.onCreate, so all three must already
     * be set by then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DEFAULT has no branch of its own and falls to else, giving an empty title.
        binding.titleLayout.setTitle(
            when (pageType) {
                NoticeNewsPageType.YJR -> "星河通知"
                NoticeNewsPageType.HOMEWORK -> "作业通知"
                NoticeNewsPageType.TASK_DONE -> "完成通知"
                NoticeNewsPageType.POINTS -> "积分通知"
                NoticeNewsPageType.MONTHLYTEST -> "月测通知"
                else -> ""
            }
        )
        // Any loading-state emission hides the list and shows the empty view, whatever its value.
        viewModel.loadingState().observe(this) {
            showEmpty()
        }
        // Each emission stops the refresh spinner and rebuilds the whole list. It adds one leading
        // 10 spacer, then for each entry a spacer, a time row, a spacer and the card. For 2
        // entries that gives 1 + 2 × 4 = 9 items.
        viewModel.completeList().observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            itemAdapter.clear()
            itemAdapter.add(SpaceItem(10))
            it.forEach {
                itemAdapter.add(SpaceItem(10))
                // The time row uses the entry's created time, formatted as year-month-day
                // hour:minute in 24-hour time.
                itemAdapter.add(NoticeTimeBean(DateTime(it.created).toString("yyyy-MM-dd HH:mm")))
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(
                    NoticeNewsBean(
                        pageType = pageType,
                        completeData = it,
                        extraText = ""
                    )
                )
            }
            adapter.notifyDataSetChanged()
        }
        // Same layout as above, but each card carries publishedData instead of completeData.
        viewModel.publishedList().observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            itemAdapter.clear()
            itemAdapter.add(SpaceItem(10))
            it.forEach {
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeTimeBean(DateTime(it.created).toString("yyyy-MM-dd HH:mm")))
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeNewsBean(pageType = pageType, publishedData = it))
            }
            adapter.notifyDataSetChanged()
        }
        // Month test and points rows take their time from published rather than created.
        viewModel.monthTestList().observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            itemAdapter.clear()
            itemAdapter.add(SpaceItem(10))
            it.forEach {
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeTimeBean(DateTime(it.published).toString("yyyy-MM-dd HH:mm")))
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeNewsBean(pageType = pageType, monthTestNoticeData = it))
            }
            adapter.notifyDataSetChanged()
        }
        viewModel.noticeList().observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            itemAdapter.clear()
            itemAdapter.add(SpaceItem(10))
            it.forEach {
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeTimeBean(DateTime(it.created).toString("yyyy-MM-dd HH:mm")))
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeNewsBean(pageType = pageType, noticeData = it))
            }
            adapter.notifyDataSetChanged()
        }
        viewModel.pointsList().observe(this) {
            binding.swipeRefreshLayout.isRefreshing = false
            itemAdapter.clear()
            itemAdapter.add(SpaceItem(10))
            it.forEach {
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeTimeBean(DateTime(it.published).toString("yyyy-MM-dd HH:mm")))
                itemAdapter.add(SpaceItem(10))
                itemAdapter.add(NoticeNewsBean(pageType = pageType, pointsNotice = it))
            }
            adapter.notifyDataSetChanged()
        }
        // First load; later loads come only from pull-to-refresh.
        refreshNotices()
    }

    /**
     * No layout id is given; the content view is built from the binding in createContentView.
     */
    override fun getContentLayoutId(): Int = -1

    override fun initViewModel() {
        viewModel = NoticeListViewModel.obtain(this)
        // Needs pageType from initExtras, so initExtras must run before this method.
        viewModel.setPageType(pageType)
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // Throws if the extra is missing. valueOf then throws if the text is not an exact enum
        // name, which start guarantees by passing pageType.name.
        val pageTypeText = intent.getStringExtra("pageType")!!
        pageType = NoticeNewsPageType.valueOf(pageTypeText)
    }

    /**
     * Hides the refresh layout for good: nothing in this class makes it visible again.
     */
    private fun showEmpty() {
        binding.swipeRefreshLayout.visibility = View.GONE
        if (emptyView == null) {
            emptyView = binding.emptyStub.inflate()
            emptyView?.findViewById<TextView>(R.id.emptyText)
            emptyView?.findViewById<Button>(R.id.btnRefresh)
        }
    }

    /**
     * Registers one card class with five binders. The linker picks one per item from its pageType,
     * covering all six enum values, with YJR and DEFAULT sharing NoticeBinder.
     */
    private fun registerBinders() {
        adapter.apply {
            register(SpaceItem::class.java, SpaceItemBinder())
            register(NoticeTimeBean::class.java, NoticeTimeBinder())
            register(NoticeNewsBean::class.java)
                .to(
                    NoticeBinder(onNoticeClick()),
                    HomeworkBinder(PublishedHomeworkAction),
                    TaskDoneBinder(onNoticeTaskDone(), CompleteHomeworkAction),
                    MonthlyTestBinder(MonthTestTaskAction),
                    PointsBinder()
                )
                .withClassLinker { _, t ->
                    when (t.pageType) {
                        NoticeNewsPageType.YJR -> NoticeBinder::class.java
                        NoticeNewsPageType.DEFAULT -> NoticeBinder::class.java
                        NoticeNewsPageType.HOMEWORK -> HomeworkBinder::class.java
                        NoticeNewsPageType.TASK_DONE -> TaskDoneBinder::class.java
                        NoticeNewsPageType.POINTS -> PointsBinder::class.java
                        NoticeNewsPageType.MONTHLYTEST -> MonthlyTestBinder::class.java
                    }
                }
        }
    }

    /**
     * Acts only on beans with noticeData. Action "H5" opens url in the web screen, "APP"
     * dispatches on noticeParam.type, and any other action does nothing.
     */
    private fun onNoticeClick() = fun(bean: NoticeNewsBean) {
        bean.noticeData?.apply {
            when (action) {
                "H5" -> {
                    YjrWebActivity.open(
                        this@AboutNoticeNewsActivity, WebParams(url)
                    )
                }
                "APP" -> {
                    // Each known type opens its content screen with noticeParam.id and a notice
                    // source tag; unknown types are ignored.
                    when (noticeParam.type) {
                        "PICTURE_BOOK" -> {
                            PictureBookInfoActivity.start(
                                this@AboutNoticeNewsActivity,
                                noticeParam.id,
                                ContentPageName.NOTICE
                            )
                        }
                        "SONG" -> {
                            LearnSongsActivity.launch(
                                this@AboutNoticeNewsActivity, noticeParam.id, LearnSongType.NOTICE
                            )
                        }
                        "ANIMATION" -> {
                            AnimationActivity.start(
                                this@AboutNoticeNewsActivity, noticeParam.id, HomePageName.NOTICE
                            )
                        }
                        "DUBBING" -> {
                            // Dubbing is reached by route path, passing the id as "dubbingId" and
                            // the source enum's name as "pageSource".
                            ARouter.getInstance()
                                .build("/learnFree/dubbing")
                                .withLong("dubbingId", noticeParam.id)
                                .withString("pageSource", DubbingSource.NOTICE.name)
                                .navigation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only on beans with completeData and opens its redirect page in the web screen.
     */
    private fun onNoticeTaskDone() = fun(bean: NoticeNewsBean) {
        bean.completeData?.apply {
            // The query is appended as-is, so a redirect R becomes R?app=true.
            val url = "$redirect?app=true"
            YjrWebActivity.open(
                this@AboutNoticeNewsActivity, WebParams(url, true, "看结果")
            )
        }
    }

    private fun refreshNotices() = viewModel.refresh()

    companion object Launcher {
        // Navigates to this class's own route path and passes the type's name, which initExtras
        // turns back into the enum.
        fun start(context: Context, pageType: NoticeNewsPageType) {
            ARouter.getInstance()
                .build("/news/aboutNoticeNews")
                .withString("pageType", pageType.name)
                .navigation()
        }
    }

}
