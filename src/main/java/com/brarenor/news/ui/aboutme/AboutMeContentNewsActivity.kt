/*
 * Shows one "about me" message list (likes, comments or followers), picked by a `pageType` name
 * passed through ARouter. The page type is read from the intent in `initExtras` and handed to the
 * view model in `initViewModel`; `onCreate` then uses it for the title and starts loading. The
 * view model's LiveData streams feed the bind methods, and each bind method rebuilds the one
 * shared `dataList` behind the `MultiTypeAdapter`. Each `GreatNewsBean` row is drawn by a binder
 * chosen from its page type, and row clicks route to work, homework or child pages by data type.
 */
package com.brarenor.news.ui.aboutme

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.base.data.ArchData as Resource
import com.brarenor.base.helper.ListScrollHelper
import com.brarenor.base.helper.click
import com.brarenor.base.helper.setupRefresh
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.learn.free.ui.activity.work.ChildWorkActivity
import com.brarenor.learn.ui.homework.HomeworkInfoActivity
import com.brarenor.model.AboutMeContentDataType
import com.brarenor.model.AboutMeContentPageType
import com.brarenor.model.ApiChildrenFollowing
import com.brarenor.model.ApiMessageGreat
import com.brarenor.model.GreatNewsBean
import com.brarenor.model.NoMoreDataBean
import com.brarenor.news.databinding.ActivityAboutMeContentNewsBinding
import com.brarenor.offline.R
import com.orhanobut.logger.Logger
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

@Route(path = "/news/aboutMeContentNews", extras = 1)
class AboutMeContentNewsActivity : BaseActivity() {

    companion object {

        /**
         * The route carries only the enum's `name`, which `initExtras` turns back into the enum
         * with `valueOf`.
         */
        fun start(context: Context, pageType: AboutMeContentPageType) {
            ARouter.getInstance().build("/news/aboutMeContentNews")
                .withString("pageType", pageType.name)
                .navigation()
        }
    }

    private val adapter = MultiTypeAdapter()
    /**
     * This is the single backing list for the adapter. Every bind method clears and refills it in
     * place, so the adapter never needs its items set again.
     */
    private val dataList = Items()
    private lateinit var binding: ActivityAboutMeContentNewsBinding
    private lateinit var pageType: AboutMeContentPageType
    private lateinit var viewModel: AboutMeContentViewModel

    /**
     * These are filled the first time the empty state is shown and reused after that.
     */
    private var emptyView: View? = null
    private var emptyText: TextView? = null
    private var emptyButton: Button? = null

    override fun getContentLayoutId(): Int {
        // The layout comes from view binding in `createContentView`, so no layout resource id is
        // given.
        return View.NO_ID
    }

    override fun createContentView(): View {
        binding = ActivityAboutMeContentNewsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `pageType` is a `lateinit` set in `initExtras`. Reading it here throws unless that hook
        // has already run.
        binding.titleLayout.setTitle(when (pageType) {
            AboutMeContentPageType.GREAT -> "我收到的点赞"
            AboutMeContentPageType.COMMENT -> "评论"
            AboutMeContentPageType.FOCUS -> "我的粉丝"
            AboutMeContentPageType.DEFAULT -> ""
        })
        viewModel.emptyState.observe(this, {
            onEmptyStateChanged(it)
        })
        viewModel.greatList.observe(this, {
            bindGreatList(it)
        })
        viewModel.commentList.observe(this, {
            bindCommentList(it)
        })
        viewModel.pictureBookList.observe(this, {
            bindPictureBookList(it)
        })
        viewModel.followChanged.observe(this, {
            onFollowChanged(it)
        })
        loadData()
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        val type = intent.getStringExtra("pageType")
        // This throws if the extra is missing (`!!`) or if the name matches no
        // `AboutMeContentPageType` constant.
        pageType = AboutMeContentPageType.valueOf(type!!)
    }

    override fun initViewModel() {
        viewModel = AboutMeContentViewModel.obtainViewModel(this)
        // This reads `pageType`, so `initExtras` must run before `initViewModel`.
        viewModel.setPageType(pageType)
    }

    override fun initView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        ListScrollHelper.attach(binding.recyclerView, viewModel)
        // The adapter keeps this list instance, which is why the bind methods change `dataList`
        // instead of replacing it.
        adapter.setItems(dataList)
        setupAdapter()
        // refreshLayout
        binding.swipeRefreshLayout.setupRefresh { loadData() }
    }

    // 重置EmptyState
    private fun showEmptyState() {
        binding.swipeRefreshLayout.visibility = View.GONE
        // A `ViewStub` can be inflated only once. This null check makes later calls reuse the
        // inflated view and only update its text.
        if (emptyView == null) {
            emptyView = binding.emptyStub.inflate().also {
                emptyText = it.findViewById(R.id.emptyText)
                emptyButton = it.findViewById(R.id.btn_create)
                emptyButton?.let { btn ->
                    addDisposable(btn.click { })
                }
            }
        }
        // The `DEFAULT` page type leaves whatever text the empty layout already holds.
        when (pageType) {
            AboutMeContentPageType.GREAT -> {
                emptyText?.text = "还没有人对你的作品点赞 快来读绘本吸引粉丝吧～"
            }
            AboutMeContentPageType.COMMENT -> {
                emptyText?.text = "还没有人对你的作品进行评论 快来读绘本吸引粉丝吧～"
            }
            AboutMeContentPageType.FOCUS -> {
                emptyText?.text = "还没有人关注你哦 快来读绘本吸引粉丝吧～"
            }
            AboutMeContentPageType.DEFAULT -> Unit
        }
    }

    /**
     * The resource's content is ignored; any emission switches the screen to the empty view.
     */
    private fun onEmptyStateChanged(it: Resource<Any>) {
        showEmptyState()
    }

    /**
     * The list is rebuilt as a 10-unit spacer, one row per like, then a closing marker. For
     * example, three likes give five items. The like is stored as the bean's first data argument,
     * and its data type comes from its params.
     */
    private fun bindGreatList(it: List<ApiMessageGreat>) {
        binding.swipeRefreshLayout.isRefreshing = false
        dataList.clear()
        dataList.add(SpaceItem(10))
        it.forEach { great ->
            val dataType = great.params.type()
            dataList.add(GreatNewsBean(pageType, dataType, great))
        }
        dataList.add(NoMoreDataBean(""))
        adapter.notifyDataSetChanged()
    }

    private fun bindCommentList(it: List<ApiMessageGreat>) {
        binding.swipeRefreshLayout.isRefreshing = false
        dataList.clear()
        dataList.add(SpaceItem(10))
        it.forEach { great ->
            val dataType = great.params.type()
            // The named `commentData` argument puts the message in the comment slot. The HOMEWORK
            // click branch reads only this slot.
            dataList.add(GreatNewsBean(pageType, dataType, commentData = great))
        }
        dataList.add(NoMoreDataBean(""))
        adapter.notifyDataSetChanged()
    }

    private fun bindPictureBookList(it: List<ApiMessageGreat>) {
        binding.swipeRefreshLayout.isRefreshing = false
        dataList.clear()
        dataList.add(SpaceItem(10))
        it.forEach { great ->
            val dataType = AboutMeContentDataType.PICTURE_BOOK
            dataList.add(GreatNewsBean(pageType, dataType, focusData = great))
        }
        dataList.add(NoMoreDataBean(""))
        adapter.notifyDataSetChanged()
    }

    private fun onFollowChanged(it: Resource<ApiChildrenFollowing>) {
        // `handleResource` gives the unwrapped follow status to the block. Every row whose
        // `focusData.childrenId` matches has its `followed` flag changed in place, so duplicate
        // entries for one child all update.
        handleResource(it) { followStatus ->
            dataList.forEachIndexed { _, any ->
                if (any is GreatNewsBean) {
                    if (any.focusData != null && any.focusData!!.childrenId == followStatus.childrenId) {
                        any.focusData?.followed = followStatus.following
                    }
                }
            }
            Logger.log(6, "YJR", dataList.toString(), null)
            // The beans are changed rather than replaced, so the whole list is redrawn to show the
            // new follow state.
            adapter.notifyDataSetChanged()
        }
    }

    private fun setupAdapter() {
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
        adapter.register(NoMoreDataBean::class.java, NoMoreDataBinder())
        // `GreatNewsBean` is bound one-to-many. Both binders are registered, and `resolveBinder`
        // picks one per item through the class linker.
        adapter.register(GreatNewsBean::class.java)
            .to(GreatItemBinder {
                Logger.log(6, "YJR", it.toString(), null)
                when (it.dataType) {
                    AboutMeContentDataType.HOMEWORK -> {
                        // A HOMEWORK click opens the homework page only when the row has comment
                        // data; like-only rows do nothing.
                        it.commentData?.let { data ->
                            HomeworkInfoActivity.start(data.params.id)
                        }
                    }
                    AboutMeContentDataType.PICTURE_BOOK -> {
                        // The id comes from the like, then from the comment. If both exist, the
                        // comment's id wins, and with neither no navigation happens.
                        var id: Long? = null;
                        it.greatData?.let { great ->
                            id = great.params.id
                        }
                        it.commentData?.let { comment ->
                            id = comment.params.id
                        }
                        id?.apply {
                            ARouter.getInstance().build("/learnFree/pictureBookWork")
                                .withLong("workId", this)
                                .navigation()
                        }
                    }
                    AboutMeContentDataType.DUBBING -> {
                        var id: Long? = null;
                        it.greatData?.let { great ->
                            id = great.params.id
                        }
                        it.commentData?.let { comment ->
                            id = comment.params.id
                        }
                        id?.apply {
                            // This is the same id choice as for picture books, and it also tags
                            // the dubbing page with a fixed page-source string.
                            ARouter.getInstance().build("/learnFree/dubbingWork")
                                .withLong("dubbingWorkId", this)
                                .withString("pageSource", "消息点赞列表进入")
                                .navigation()
                        }
                    }
                    else -> Unit
                }
            }, FocusItemBinder({
                // `focusData` must be non-null here. This holds for rows built by
                // `bindPictureBookList`.
                viewModel.cancelFocus(it.focusData!!.childrenId)
            }, {
                ChildWorkActivity.companion.start(this, it.focusData!!.childrenId)
            }))
            .withClassLinker { _, item ->
                resolveBinder(item)
            }
    }

    /**
     * Only FOCUS-page beans use `FocusItemBinder`; GREAT, COMMENT and DEFAULT all use
     * `GreatItemBinder`.
     */
    private fun resolveBinder(item: GreatNewsBean) =
        when (item.pageType) {
            AboutMeContentPageType.GREAT -> GreatItemBinder::class.java
            AboutMeContentPageType.COMMENT -> GreatItemBinder::class.java
            AboutMeContentPageType.FOCUS -> FocusItemBinder::class.java
            AboutMeContentPageType.DEFAULT -> GreatItemBinder::class.java
        }

    private fun loadData() {
        // A spacer is added without clearing, so earlier rows stay visible until a bind method
        // clears the list on the next result.
        dataList.add(SpaceItem(10))
        adapter.notifyDataSetChanged()
        viewModel.loadPage()
    }

}
