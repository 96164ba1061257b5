/*
 * Shows one work followed by its paged comments in a single RecyclerView, and lets the current
 * child comment, reply, like or delete. Every onResume requests the work index. When it arrives,
 * the list is reduced to that work entry and comment page 1 is requested. Each comment page that
 * arrives is appended to comments, and rebuildItems lays the list out again with the work kept at
 * index 0. A successful publish or delete reloads from page 1, which empties comments first. The
 * input view reports submits to handleSubmit, and scrolling or replying adjusts scrollOffset to
 * decide when the input is collapsed.
 */
package com.brarenor.learn.ui.work

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.base.comment.bean.CommentData
import com.brarenor.base.comment.bean.CommentType
import com.brarenor.httpserver.bean.PageData
import com.brarenor.learn.model.ApiWorkIndex
import com.brarenor.learn.model.ApiWorksGreat
import com.brarenor.learn.style.ui.picturebook.PublishReadBookResultActivity
import com.brarenor.model.CommentBean
import com.brarenor.model.CommentCount
import com.brarenor.model.CommentCountZero
import dd.DialogHelper
import dd.ListScrollCallback
import dd.ListScrollHelper
import jd.BaseActivity
import jd.ToastUtil
import nb.PreferenceStore
import re.PopupLayouts
import re.ResIds
import sc.SpaceItem
import sc.SpaceItemBinder
import te.ActivityChildWorkBinding
import wc.CommentCountBinder
import wc.CommentCountZeroBinder
import wc.CommentDialog
import wc.CommentInputListener
import wc.CommentBinder
import wc.CommentViewModel
import xe.WorksViewModel
import xm.ItemAdapter
import xm.MultiTypeAdapter
import zb.KeyboardUtil
import zf.WorkIndexBinder
import g3.ArouterProvider
import mb.OptionsPickerPopup
import mb.OptionsPickerStyle
import od.AudioPlayerManager

@Route(path = "/learnFree/pictureBookWork", extras = 1)
class PictureBookWorkActivity : BaseActivity() {
    /**
     * Assigned in inflateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var vb: ActivityChildWorkBinding
    private val adapter = MultiTypeAdapter()

    /**
     * 首个条目是作品信息，其余条目是评论数据
     */
    private val items = ItemAdapter()
    /**
     * Collects comments across every page loaded so far, so load-more pages append; it is emptied
     * only when page 1 is requested.
     */
    private val comments = arrayListOf<CommentBean>()
    /**
     * Callbacks are positional: long press offers deletion, the second and fourth both start a
     * reply, the third opens the author's page, and the last does nothing; released in onDestroy.
     */
    private val commentAdapter = CommentBinder(
        { onCommentLongPress(it) },
        { replyToComment(it) },
        CommentAvatarClick,
        { replyToComment(it) },
        {}
    )

    companion object {
        // Navigates by the same path as the @Route annotation and passes workId under the key that
        // readIntentExtras reads back.
        fun start(context: Context, workId: Long) {
            ArouterProvider.getInstance().build("/learnFree/pictureBookWork")
                .withLong("workId", workId).navigation()
        }
    }

    /**
     * Holds the most recently received comment page and stays null until the first one arrives;
     * hasMore and rebuildItems read its paging fields.
     */
    private var pageData: PageData<CommentBean>? = null

    /**
     * Stays 0 when the intent carries no workId extra.
     */
    private var workId: Long = 0L
    private lateinit var mWorksViewModel: WorksViewModel
    private lateinit var mCommentViewModel: CommentViewModel

    /**
     * Without a stored login child id this returns silently. The deletion result arrives later
     * through deleteLiveData, not here.
     */
    private fun onCommentLongPress(item: CommentBean) {
        val currentChildId = PreferenceStore.get<Long>("currentLoginChildId") ?: return
        if (currentChildId == item.childrenId) { // 发表评论的儿童跟当前登陆的儿童是同一个
            val menus = listOf("\u5220\u9664")
            OptionsPickerPopup.newDialog(this)
                .setAdapter(ArrayAdapter(this, PopupLayouts.optionItem, ResIds.optionText, menus))
                .setContentHolder(OptionsPickerStyle())
                .setGravity(Gravity.CENTER)
                .setOnItemClickListener { popup, _, _, _ ->
                    if (popup != null) {
                        popup.dismiss()
                        // Dismisses before requesting, so a second tap cannot reach the same
                        // popup.
                        mCommentViewModel.deleteComment(item.id)
                    }
                }.create()?.show()
        }
    }

    override fun inflateView(): View {
        vb = ActivityChildWorkBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        workId = intent.getLongExtra("workId", 0L)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the comment binder free whatever it holds once the screen is gone.
        commentAdapter.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops any audio the comments started, so it does not keep playing while the screen is
        // hidden.
        AudioPlayerManager.stop()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so it restarts the work, then page 1 comments chain
        // each time.
        loadWork()
    }

    override fun initViewModels() {
        mWorksViewModel = WorksViewModel.get(this)
        mCommentViewModel = CommentViewModel.get(this)
    }

    override fun initViews() {
        vb.recyclerView.layoutManager = LinearLayoutManager(this)
        vb.recyclerView.adapter = adapter
        adapter.setItems(items)
        vb.commentInputView.setCommentInputListener(object : CommentInputListener {
            override fun onReset() {
                resetAndHideInput()
            }

            override fun onSubmit(data: CommentData) {
                handleSubmit(data)
            }

            override fun onShowDialog() {
                // The dialog is kept in a field, so the dismiss and finish callbacks reach the
                // same instance that was shown.
                DialogHelper.ensure(dialog) {
                    dialog = CommentDialog(this@PictureBookWorkActivity)
                }
                dialog?.show()
            }

            override fun onDismissDialog() {
                dialog?.dismiss()
            }

            override fun onFinishDialog() {
                dialog?.dismiss()
            }
        })
        ListScrollHelper.attachLoadMore(vb.recyclerView, object : ListScrollCallback {
            override fun hasMore(): Boolean {
                // More is reported only after a page has arrived and that page is not the last.
                return pageData != null && !pageData?.isLastPage!!
            }

            override fun loadMore() {
                // Requests the page number the last response named as next; its result is appended
                // by the comment list observer.
                loadPage(pageData?.nextPage!!)
            }
        })
        vb.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Accumulates signed movement. For example, three scrolls of 40 px reach 120, pass
                // the limit and collapse the input, which also resets the offset to 0.
                scrollOffset += dy
                if (Math.abs(scrollOffset) > 100) { // 滚动超过100
                    resetAndHideInput()
                }
            }
        })
        vb.titleBar.setRightActionClickListener {
            PublishReadBookResultActivity.startActivity(this, workId)
        }
        registerItemTypes()
    }

    private fun resetAndHideInput() {
        // Zeroing here means another 100 px of scrolling is needed before the next collapse.
        scrollOffset = 0 // 重置滚动偏移量
        vb.commentInputView.resetInput()
        KeyboardUtil.hideKeyboard(vb.commentInputView.getET())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These observers use the lateinit view models, which must already be set by
        // initViewModels when they register.
        mCommentViewModel.commentListLiveData().observe(this) {
            handleResource(it) { pageData ->
                this@PictureBookWorkActivity.pageData = pageData // 缓存分页状态
                // Appends rather than replaces; loadPage(1) is what clears old comments before a
                // reload.
                comments.addAll(pageData.list!!)
                rebuildItems()
            }
        }
        mCommentViewModel.publishLiveData().observe(this) { worksResource ->
            handleResource(worksResource) {
                resetAndHideInput()
                // 提交评论成功，加载最新的评论列表
                loadPage()
            }
        }
        mCommentViewModel.deleteLiveData().observe(this) {
            handleResource(it) {
                ToastUtil.showToast(this, "\u5220\u9664\u6210\u529f")
                // 删除评论成功，加载最新的评论列表
                loadPage()
            }
        }
        mWorksViewModel.workIndexLiveData().observe(this) {
            handleResource(it) { work: ApiWorkIndex ->
                items.clear()
                items.add(work)
                adapter.notifyDataSetChanged()
                loadPage()
            }
        }
        mWorksViewModel.greatLiveData().observe(this) { worksResource ->
            handleResource(worksResource) { works: ApiWorksGreat ->
                val any = items[0]
                if (any is ApiWorkIndex) {
                    any.great = works.great
                    any.countGreat = works.countGreat
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    private var scrollOffset = 0 // 跟踪滚动偏移量
    private fun rebuildItems() {
        // Takes the work entry before clearing, then rebuilds the list around it.
        val work = items[0] // 作品信息数据
        // 填充作品与评论数据
        items.clear()
        items.add(work)
        // Example: a total of 25 with 20 comments loaded gives 23 items: work, count, 20 comments
        // and the spacer; a total of 0 adds the zero marker instead of comments.
        val total = pageData?.total!!
        items.add(CommentCount(total))
        if (pageData != null && pageData!!.total == 0) {
            items.add(CommentCountZero())
        }
        for (comment in comments) {
            items.add(comment)
        }
        items.add(SpaceItem(90)) // 添加自定义间距
        adapter.notifyDataSetChanged()
    }

    private var dialog: CommentDialog? = null

    private fun registerItemTypes() {
        // The work binder's action toggles the like for this screen's workId.
        adapter.register(ApiWorkIndex::class.java,
            WorkIndexBinder { mWorksViewModel.toggleGreat(workId, WorkType.PICTURE) }
        )
        adapter.register(CommentBean::class.java, commentAdapter)
        adapter.register(CommentCount::class.java, CommentCountBinder())
        adapter.register(CommentCountZero::class.java, CommentCountZeroBinder())
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
    }

    /**
     * The screen view comes from inflateView instead of a layout id.
     */
    override val layoutId: Int
        get() = -1

    private fun loadWork() {
        mWorksViewModel.loadWorkIndex(workId)
        // Refreshes with the current items while the work request is pending.
        adapter.notifyDataSetChanged()
    }

    private fun loadPage(page: Int = 1) {
        if (1 == page) {
            comments.clear()
        }
        // Comments are addressed by the works view model's targetId, not by workId directly.
        mCommentViewModel.loadComments(mWorksViewModel.targetId(), page)
    }

    private fun replyToComment(commentBean: CommentBean) {
        // Points the input at the comment being answered, so a later submit carries its replyData.
        vb.commentInputView.replyTo(commentBean)
        // Zeroing the offset keeps a small scroll right after this from collapsing the reply
        // input.
        scrollOffset = 0 // 重置滚动偏移量
        // 延时弹出软键盘
        ToastUtil.runDelayed(this, 100L, {
            KeyboardUtil.showKeyboard(vb.commentInputView.getET(), true)
        })
    }

    private fun handleSubmit(data: CommentData) {
        when (data.type) {
            // On empty content the method returns here, skipping the reset below, so the user's
            // input is kept after the toast.
            CommentType.VOICE -> if (TextUtils.isEmpty(data.content)) {
                ToastUtil.showToast(this, "\u97f3\u9891\u4e0a\u4f20\u5931\u8d25")
                return
            } else {
                if (data.replyData == null) {
                    // No replyData means a top-level comment; a reply also sends the target's
                    // childrenId and commentId.
                    mCommentViewModel.publishVoiceComment(
                        mWorksViewModel.targetId(),
                        com.brarenor.model.CommentType.COMMENT,
                        data.content, data.dur
                    )
                } else {
                    val replyData = data.replyData!!
                    mCommentViewModel.publishVoiceComment(
                        mWorksViewModel.targetId(),
                        com.brarenor.model.CommentType.REPLY,
                        data.content, data.dur, replyData.childrenId, replyData.commentId
                    )
                }
            }
            CommentType.TEXT -> if (TextUtils.isEmpty(data.content)) {
                ToastUtil.showToast(this, "\u8bf7\u586b\u5199\u5185\u5bb9\u63d0\u4ea4")
                return
            } else {
                if (data.replyData == null) {
                    // 文本评论
                    mCommentViewModel.publishTextComment(
                        mWorksViewModel.targetId(),
                        com.brarenor.model.CommentType.COMMENT,
                        data.content
                    )
                } else {
                    val replyData = data.replyData!!
                    // 文本回复
                    mCommentViewModel.publishTextComment(
                        mWorksViewModel.targetId(),
                        com.brarenor.model.CommentType.REPLY,
                        data.content, replyData.childrenId, replyData.commentId
                    )
                }
            }
            else -> {}
        }
        // Runs as soon as the request is sent, before its result; a successful publish resets the
        // input again through resetAndHideInput.
        vb.commentInputView.resetInput()
        vb.commentInputView.clearContent()
    }
}
