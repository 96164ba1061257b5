/*
 * Shows one dubbing work as a video player above a list made of a work header, a comment count,
 * the comments and a bottom spacer, and lets the user like, share, record or type comments and
 * delete their own. Each onResume reloads the work. When it arrives the video starts, the list is
 * rebuilt around the new header and page 1 of comments is requested. Every later comment post or
 * delete requests page 1 again. Results come back through LiveData observers registered in
 * onCreate, so the lateinit view models must already be assigned by then. Three lazily built
 * ConstraintSets switch the layout between the normal portrait, comment-input and full-screen
 * landscape states.
 */
package com.brarenor.learn.ui.work

import adapter.ItemAdapter
import adapter.MultiTypeAdapter
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import audio.AudioPlayer
import base.BaseActivity
import base.runDelayed
import base.toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.base.comment.bean.CommentData
import com.brarenor.base.comment.bean.CommentType
import com.brarenor.httpserver.bean.PageData
import com.brarenor.learn.model.ApiMixingIndex
import com.brarenor.learn.model.ApiShare
import com.brarenor.learn.model.ApiWorksGreat
import com.brarenor.learn.ui.dubbing.GoDubbingActivity
import com.brarenor.learn.ui.dubbing.GoDubbingShareActivity
import com.brarenor.learn.ui.dubbing.PageSource
import com.brarenor.model.ApiShowCommentBean
import com.brarenor.model.CommentBean
import com.brarenor.model.CommentCount
import com.brarenor.model.CommentCountZero
import comment.CommentCountBinder
import comment.CommentCountZeroBinder
import comment.CommentInputListener
import comment.CommentItemBinder
import comment.CommentViewModel
import comment.CommentVoicePlayer
import comment.RecordDialog
import databinding.ActivityChildWorkBinding
import dialog.ShareDialog
import ext.LoadMoreListener
import ext.ifNull
import ext.onClick
import ext.setLoadMoreListener
import net.Resource
import popup.OptionsPickerPopup
import popup.PickerListener
import prefs.PreferenceStore
import res.R
import router.ArouterProvider
import sharing.ShareViewModel
import space.SpaceItem
import space.SpaceItemBinder
import transition.TransitionHelper
import util.CommentInputHelper
import util.ScreenUtil
import video.DubbingPlayVideoFragment
import video.VideoPlayParams
import viewmodel.DubbingWorkViewModel
import viewmodel.WorksViewModel
import works.WorkHeaderBinder
import kotlin.math.abs

@Route(path = "/learnFree/dubbingWork")
class DubbingWorkActivity : BaseActivity() {

    private lateinit var binding: ActivityChildWorkBinding
    private lateinit var dubbingWorkViewModel: DubbingWorkViewModel
    private lateinit var mShareViewModel: ShareViewModel
    private lateinit var mWorksViewModel: WorksViewModel
    private lateinit var mCommentViewModel: CommentViewModel
    private lateinit var pageSource: PageSource
    private lateinit var dubbingPlayVideoFragment: DubbingPlayVideoFragment
    private var portraitSet: ConstraintSet? = null
    private var pageSet: ConstraintSet? = null
    private var landscapeSet: ConstraintSet? = null
    /**
     * Stays 0 when the launching intent carries no "dubbingWorkId" extra.
     */
    private var dubbingWorkId = 0L
    /**
     * Accumulates comments across loaded pages and is cleared only when a first page arrives.
     */
    private var comments: ArrayList<CommentBean> = ArrayList()
    /**
     * The most recently loaded page; its isLastPage, nextPage and total drive paging and the count
     * row.
     */
    private var commentPage: PageData<CommentBean>? = null
    /**
     * Vertical scroll summed since the comment input was last opened or closed; both paths reset
     * it to 0.
     */
    private var scrollDistance = 0
    private var recordDialog: RecordDialog? = null
    private var isPaused = false
    private var isCommentInputShown = false

    companion object {
        /**
         * The extra keys used here must match the ones read back in initData.
         */
        fun start(context: Context, dubbingWorkId: Long, pageSource: PageSource) {
            ArouterProvider.getInstance()
                .build("/learnFree/dubbingWork")
                .withLong("dubbingWorkId", dubbingWorkId)
                .withSerializable("pageSource", pageSource)
                .navigation()
        }
    }

    private val adapter = MultiTypeAdapter()
    private val itemAdapter = ItemAdapter()

    /**
     * Of the five lambdas, the first deletes, the second and fourth open a reply, the third does
     * nothing and the fifth plays a voice comment; a null or empty audio value plays nothing.
     */
    private val commentItemBinder: CommentItemBinder =
        CommentItemBinder(
            { onCommentDelete(it) },
            { onCommentReply(it) },
            { },
            { onCommentReply(it) },
            { commentBean, commentVh ->
                commentBean.audio?.let { playStr ->
                    if (!TextUtils.isEmpty(commentBean.audio)) {
                        // The video is paused so both sounds don't overlap, and the completion
                        // callback resumes it.
                        dubbingPlayVideoFragment.onPause()
                        CommentVoicePlayer.play(
                            commentBean.id,
                            playStr,
                            commentVh.voiceView(),
                            { dubbingPlayVideoFragment.onResume() }
                        )
                    }
                }
            }
        )

    /**
     * Sends a typed or recorded comment: with no replyData it posts a top-level COMMENT, otherwise
     * a REPLY that carries replyData's childrenId and commentId.
     */
    private fun showCommentActions(data: CommentData) {
        when (data.type) {
            CommentType.TEXT -> {
                // Empty text shows a toast and returns before the input is hidden, so the input
                // stays open.
                if (TextUtils.isEmpty(data.content)) {
                    toast("请填写内容提交")
                    return
                }
                if (data.replyData == null) {
                    mCommentViewModel.postTextComment(
                        dubbingWorkViewModel.workId(),
                        com.brarenor.model.CommentType.COMMENT,
                        data.content
                    )
                } else {
                    mCommentViewModel.postTextComment(
                        dubbingWorkViewModel.workId(),
                        com.brarenor.model.CommentType.REPLY,
                        data.content,
                        data.replyData!!.childrenId,
                        data.replyData!!.commentId
                    )
                }
            }
            // Same split as TEXT, with the recording's duration passed along as dur.
            CommentType.VOICE -> {
                if (TextUtils.isEmpty(data.content)) {
                    toast("音频上传失败")
                    return
                }
                if (data.replyData == null) {
                    mCommentViewModel.postVoiceComment(
                        dubbingWorkViewModel.workId(),
                        com.brarenor.model.CommentType.COMMENT,
                        data.content, data.dur
                    )
                } else {
                    mCommentViewModel.postVoiceComment(
                        dubbingWorkViewModel.workId(),
                        com.brarenor.model.CommentType.REPLY,
                        data.content, data.dur, data.replyData!!.childrenId,
                        data.replyData!!.commentId
                    )
                }
            }
            else -> {
                //do nothing
            }
        }
        // Runs for any type that didn't return early, including unknown ones.
        binding.commentInputView.hideInput()
        binding.commentInputView.clearInput()
    }

    private fun onCommentDelete(data: CommentBean) {
        // only the comment's own author may delete it
        val currentChildId = PreferenceStore.get("currentLoginChildId") as Long?
        if (currentChildId == null || currentChildId != data.childrenId) {
            return
        }
        // The popup has a single row, so clicking any row counts as confirming the delete.
        val items: MutableList<String> = mutableListOf("删除")
        OptionsPickerPopup.newDialog(this)
            .setAdapter(
                ArrayAdapter(
                    this,
                    R.layout.item_popup_text,
                    R.id.tvPopupText,
                    items
                )
            )
            .setContentHolder(PickerListener())
            .setGravity(Gravity.CENTER)
            .setOnItemClickListener { dialog, _, _, _ -> onCommentDeleteConfirmed(dialog, data) }
            .create()?.show()
    }

    private fun onCommentDeleteConfirmed(dialog: OptionsPickerPopup?, data: CommentBean) {
        // With a null dialog nothing is dismissed and no delete is sent.
        if (dialog != null) {
            dialog.dismiss()
            mCommentViewModel.deleteComment(data.id)
        }
    }

    /**
     * A null commentBean opens the input for a new top-level comment, as btnGoComment does; a
     * non-null one makes it a reply.
     */
    private fun onCommentReply(commentBean: CommentBean?) {
        initPanelLayouts()
        TransitionHelper.beginDelayedTransition(binding.layoutContent)
        pageSet?.i(binding.layoutContent)
        binding.commentInputView.showInput(commentBean)
        // Resetting here lets the scroll listener measure from the moment the input opens.
        scrollDistance = 0
        isCommentInputShown = true
        // The keyboard request is deferred by 100 ms, after the layout transition has begun.
        runDelayed(100L, {
            CommentInputHelper.showKeyboard(binding.commentInputView.getET(), true)
        })
    }

    override fun createContentView(): View {
        binding = ActivityChildWorkBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * In landscape, back only returns to portrait; a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The sets are built before first use, so the safe calls below find them non-null.
            initPanelLayouts()
            TransitionHelper.beginDelayedTransition(binding.layoutContent)
            landscapeSet?.i(binding.layoutContent)
        } else {
            initPanelLayouts()
            TransitionHelper.beginDelayedTransition(binding.layoutContent)
            portraitSet?.i(binding.layoutContent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each observer passes this activity along with the Resource to a handler further down.
        dubbingWorkViewModel.workResult()
            .observe(this) { onWorkLoaded(this, it) }

        mCommentViewModel.commentListResult()
            .observe(this) { onCommentListLoaded(this, it) }

        mCommentViewModel.postResult()
            .observe(this) { onCommentPosted(this, it) }

        mCommentViewModel.deleteResult()
            .observe(this) { onCommentDeleted(this, it) }

        mShareViewModel.shareResult()
            .observe(this) { onShareLoaded(this, it) }

        mWorksViewModel.greatResult()
            .observe(this) { onGreatLoaded(this, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the comment binder free whatever it holds when the screen is destroyed.
        commentItemBinder.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops any comment audio so it doesn't keep playing behind another screen.
        AudioPlayer.stop()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
        // Reloading on every resume refreshes the header and, through onWorkLoaded, comment page
        // 1.
        dubbingWorkViewModel.loadWork(dubbingWorkId)
    }

    override fun initView() {
        // Kept in a field because the voice-comment and recording callbacks pause and resume it.
        dubbingPlayVideoFragment = DubbingPlayVideoFragment.newInstance()
        supportFragmentManager
            .m()
            .q(R.id.videoContainer, dubbingPlayVideoFragment)
            .i()
        binding.recyclerView.setLoadMoreListener(object : LoadMoreListener {
            // More pages exist only once a page has loaded and it is not the last one.
            override fun hasMore() = commentPage != null && !commentPage?.isLastPage!!

            override fun loadMore() {
                // Requests the page after the current one; the result is appended in
                // onCommentListLoaded.
                updateItems(commentPage?.nextPage!!)
            }
        })
        binding.recyclerView.setLayoutManager(LinearLayoutManager(this))
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.setItemAnimator(null)
        adapter.setItems(itemAdapter)
        registerItemBinders()

        binding.commentInputView.setCommentInputListener(object : CommentInputListener {
            override fun onRecordStart() {
                // The record dialog is created on first use and reused afterwards.
                recordDialog.ifNull {
                    recordDialog = RecordDialog(this@DubbingWorkActivity)
                }
                recordDialog?.show()
                // The video is paused for the whole recording and resumed on finish or cancel.
                dubbingPlayVideoFragment.onPause()
            }

            override fun onRecordFinish() {
                recordDialog?.dismiss()
                dubbingPlayVideoFragment.onResume()
            }

            override fun onRecordCancel() {
                recordDialog?.dismiss()
                dubbingPlayVideoFragment.onResume()
            }

            override fun onSubmit(data: CommentData) {
                showCommentActions(data)
            }

            override fun onHide() {
                releaseCommentInput()
            }
        })

        addDisposable(binding.btnGoDubbing.onClick {
            // Ignored until the work has loaded, since its dubbingId is needed.
            if (dubbingWorkViewModel.work() != null) {
                GoDubbingActivity.start(this, pageSource, dubbingWorkViewModel.work()?.dubbingId!!)
            }
        })

        addDisposable(binding.btnGoComment.onClick {
            onCommentReply(null)
        })

        addDisposable(binding.btnGoShare.onClick {
            GoDubbingShareActivity.start(this, dubbingWorkId)
        })

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(r: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(r, dx, dy)
                scrollDistance += dy
                // scrolling the list away closes an open comment input
                if (abs(scrollDistance) > 100 && isCommentInputShown) {
                    releaseCommentInput()
                }
            }
        })
    }

    /**
     * Shared close path for submit success, the input's own hide and scrolling.
     */
    private fun releaseCommentInput() {
        scrollDistance = 0
        isCommentInputShown = false
        binding.commentInputView.hideInput()
        CommentInputHelper.hideKeyboard(binding.commentInputView.getET())
        // The move back to portraitSet is deferred by 500 ms after the keyboard hide request.
        runDelayed(500L, {
            TransitionHelper.beginDelayedTransition(binding.layoutContent)
            portraitSet?.i(binding.layoutContent)
        })
    }

    // pageSet: comment input shown; portraitSet: layout as inflated; landscapeSet: full-screen video
    private fun initPanelLayouts() {
        // The sets are built only once, with the layout as it is at that first call.
        if (pageSet == null || portraitSet == null || landscapeSet == null) {
            val pageSet = ConstraintSet()
            pageSet.q(binding.layoutContent)
            pageSet.d0(R.id.commentInput, View.VISIBLE)
            pageSet.d0(R.id.bottomActions, View.GONE)
            this.pageSet = pageSet

            val portraitSet = ConstraintSet()
            portraitSet.q(binding.layoutContent)
            this.portraitSet = portraitSet

            // For example, a screen width of 1080 minus a status bar of 63 gives 1017; a height of
            // 2340 then makes the ratio string "1," followed by 2340/1017, about 2.30.
            val screenWidth = ScreenUtil.screenWidth(this) - ScreenUtil.statusBarHeight(
                this
            )
            val screenHeight = ScreenUtil.screenHeight(this)
            val landscapeSet = ConstraintSet()
            landscapeSet.q(binding.layoutContent)
            landscapeSet.setDimensionRatio(
                R.id.videoContainer,
                "1," + screenHeight.toFloat() / screenWidth
            )
            // In landscape everything but the video container is hidden.
            landscapeSet.d0(R.id.listPanel, View.INVISIBLE)
            landscapeSet.d0(R.id.titleBar, View.INVISIBLE)
            landscapeSet.d0(R.id.titleDivider, View.INVISIBLE)
            landscapeSet.d0(R.id.titleDivider, View.INVISIBLE)
            landscapeSet.d0(R.id.commentInput, View.INVISIBLE)
            landscapeSet.d0(R.id.bottomActions, View.INVISIBLE)
            this.landscapeSet = landscapeSet
        }
    }

    private fun onWorkLoaded(it: DubbingWorkActivity, resource: Resource<ApiMixingIndex>?) {
        // Inside the block, it is the loaded ApiMixingIndex.
        it.handleResource(resource) {
            dubbingPlayVideoFragment.play(
                VideoPlayParams(it.video, null, false, true, null)
            )

            // The work becomes the only item at index 0; resetItems and onGreatLoaded both expect
            // it there.
            this@DubbingWorkActivity.itemAdapter.clear()
            this@DubbingWorkActivity.itemAdapter.add(it)
            adapter.notifyDataSetChanged()
            // Comments are requested only after the header is in place.
            updateItems()
        }
    }

    private fun onCommentListLoaded(it: DubbingWorkActivity, resource: Resource<PageData<CommentBean>>?) {
        it.handleResource(resource) {
            // A first page replaces the collected comments, so reloading page 1 after a post or
            // delete drops stale entries.
            if (it.isFirstPage) {
                comments.clear()
            }
            this@DubbingWorkActivity.commentPage = it
            // Later pages are appended after those already held.
            comments.addAll(it.list!!)
            resetItems()
        }
    }

    private fun onCommentPosted(it: DubbingWorkActivity, resource: Resource<ApiShowCommentBean>?) {
        it.handleResource(resource) {
            // On success the input closes and the list reloads from page 1.
            releaseCommentInput()
            updateItems()
        }
    }

    private fun onCommentDeleted(it: DubbingWorkActivity, resource: Resource<Any>?) {
        it.handleResource(resource) {
            toast("删除成功")
            updateItems()
        }
    }

    private fun onShareLoaded(it: DubbingWorkActivity, resource: Resource<ApiShare>?) {
        it.handleResource(resource) {
            val shareDialog = ShareDialog(
                this,
                it.url,
                it.title,
                it.subtitle
            )
            shareDialog.show()
        }
    }

    private fun onGreatLoaded(it: DubbingWorkActivity, resource: Resource<ApiWorksGreat>?) {
        it.handleResource(resource) {
            // The like result updates the header item in place instead of reloading the work.
            val item = itemAdapter[0]
            if (item is ApiMixingIndex) {
                item.great = it.great
                item.countGreat = it.countGreat
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun resetItems() {
        // the first item is the work header and stays in place
        val viewHeader1 = itemAdapter[0]
        itemAdapter.clear()
        itemAdapter.add(viewHeader1)
        itemAdapter.add(CommentCount(commentPage?.total!!))
        // A total of zero adds an empty-state row after the count.
        if (commentPage?.total == 0) {
            itemAdapter.add(CommentCountZero())
        }
        for (commentBean in comments) {
            itemAdapter.add(commentBean)
        }
        // A trailing spacer of 90 ends the list.
        itemAdapter.add(SpaceItem(90))
        adapter.notifyDataSetChanged()
    }

    private fun registerItemBinders() {
        adapter.register(
            ApiMixingIndex::class.java,
            WorkHeaderBinder { _, item ->
                mWorksViewModel.toggleGreat(item.id, WorkType.DUBBING)
            })
        adapter.register(CommentCount::class.java, CommentCountBinder())
        adapter.register(CommentCountZero::class.java, CommentCountZeroBinder())
        adapter.register(CommentBean::class.java, commentItemBinder)
        adapter.register(SpaceItem::class.java, SpaceItemBinder())
    }

    /**
     * With no argument it requests page 1, which resets the list; paging passes nextPage instead.
     */
    private fun updateItems(page: Int = 1) {
        mCommentViewModel.loadComments(
            dubbingWorkViewModel.workId(), page
        )
    }

    override fun initViewModel() {
        dubbingWorkViewModel =
            DubbingWorkViewModel.create(this)
        mShareViewModel =
            ShareViewModel.create(this)
        mWorksViewModel =
            WorksViewModel.create(this)
        mCommentViewModel = CommentViewModel.create(this)
    }

    override fun initData(b: Bundle?) {
        // Defaults to INDEX_WORK when the launcher gave no page source.
        dubbingWorkId = intent.getLongExtra("dubbingWorkId", 0)
        this.pageSource =
            if (intent.hasExtra("pageSource")) {
                intent.getSerializableExtra("pageSource") as PageSource
            } else {
                PageSource.INDEX_WORK
            }
    }

    override fun layoutId(): Int {
        return -1
    }
}
