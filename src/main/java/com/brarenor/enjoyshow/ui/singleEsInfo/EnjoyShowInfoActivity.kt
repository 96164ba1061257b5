/*
 * Shows one posted item in detail with its comment thread in a single RecyclerView, and handles
 * commenting, voice replies, favouriting, sharing, reporting and deletion. Loading starts in
 * onCreate with loadSubject. bindSubject turns the result into user, text, media and share rows
 * and then requests comment page 1, and rebuildItems appends a spacer, the count row and the
 * gathered comments. Three view models report back through LiveData observers registered in
 * onCreate, so initWithBundle must set messageId and from before initData and initView run. A
 * shared video player is rebound on each resume, started after binding when the subject is a
 * video, and paused around voice recording and comment audio.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import android.content.Context
import android.graphics.BitmapFactory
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
import com.brarenor.offline.R
import com.brarenor.enjoyshow.ui.picVideo.EnjoyShowItemVideoPlayActivity
import com.brarenor.enjoyshow.ui.picVideo.ImageShowActivity
import com.brarenor.enjoyshow.ui.report.EnjoyShowReportActivity
import com.brarenor.httpserver.bean.PageData
import com.brarenor.model.CommentBean
import com.brarenor.model.CommentCount
import com.brarenor.model.CommentCountZero
import com.brarenor.model.EnjoyShowInfoFrom
import com.brarenor.model.EnjoyShowInfoShare
import com.brarenor.model.EnjoyShowItemMoreImage
import com.brarenor.model.EnjoyShowItemSingleImage
import com.brarenor.model.EnjoyShowItemSmallTitle
import com.brarenor.model.EnjoyShowItemText
import com.brarenor.model.EnjoyShowItemUser
import com.brarenor.model.EnjoyShowItemVideo
import com.brarenor.model.EnjoyShowSubjectBean
import com.brarenor.model.EnjoyShowSubjectMessageBean
import com.brarenor.model.EnjoyShowSubjectMessageEnum
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.base.helper.LoadMoreCallback as LoadMoreListener
import com.brarenor.base.helper.NullCheckKt
import com.brarenor.base.helper.bindLoadMore
import com.brarenor.base.helper.setupRefresh
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.title
import com.brarenor.base.helper.message
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.text
import com.brarenor.base.helper.onClick
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.enjoyshow.viewmodel.EnjoyShowInfoViewModel
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.ui.toast
import kotlin.math.abs
import com.brarenor.enjoyshow.video.VideoPlayerManager as PlayerController
import com.brarenor.enjoyshow.video.VideoPlayerListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ListHolder
import com.orhanobut.hawk.Hawk
import com.brarenor.enjoyshow.viewmodel.EnjoyShowGreatFavViewModel
import com.brarenor.enjoyshow.video.EnjoyShowPlayerHelper
import com.brarenor.base.item.HeightDividerBean as SpaceItem
import com.brarenor.base.item.HeightDividerAdapter as SpaceItemBinder
import com.brarenor.base.widget.ShareDialog
import com.brarenor.base.audio.AudioCallback
import com.brarenor.base.audio.AudioPlayer
import com.brarenor.enjoyshow.binder.CommentBinder
import com.brarenor.enjoyshow.binder.CommentCountBinder
import com.brarenor.enjoyshow.binder.CommentCountZeroBinder
import com.brarenor.base.comment.CommentInputListener
import com.brarenor.enjoyshow.viewmodel.CommentViewModel
import com.brarenor.base.comment.RecordDialog as OptionsDialog
import com.brarenor.analytics.ClickTracker
import com.brarenor.httpserver.HostSetting
import com.brarenor.share.WxShareHelper as ShareManager
import com.brarenor.share.ShareData as ShareParams
import com.brarenor.share.ShareScene as ShareType
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import com.brarenor.enjoyshow.databinding.ActivityEnjoyShowInfoBinding
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.brarenor.enjoyshow.binder.MoreImageBinder
import com.brarenor.enjoyshow.binder.ShareBinder
import com.brarenor.enjoyshow.binder.SingleImageBinder
import com.brarenor.enjoyshow.binder.SmallTitleBinder
import com.brarenor.enjoyshow.binder.TextBinder
import com.brarenor.enjoyshow.binder.UserBinder
import com.brarenor.enjoyshow.binder.VideoBinder
import com.brarenor.enjoyshow.binder.VideoViewHolder

@Route(path = "/enjoyShow/info")
class EnjoyShowInfoActivity : BaseActivity() {
    companion object {
        /**
         * Opens this screen through the ARouter path that is also declared on the class. messageId
         * and the enum constant's name travel as extras, which initWithBundle reads back with
         * valueOf, so the name must stay a valid EnjoyShowInfoFrom constant.
         */
        fun start(context: Context, messageId: Long, from: EnjoyShowInfoFrom) {
            ARouter.getInstance().build("/enjoyShow/info")
                .withLong("messageId", messageId)
                .withString("from", from.name)
                .navigation()
        }
    }

    /**
     * View binding inflated in createContentView; every vb access elsewhere needs that to have run
     * first.
     */
    private lateinit var vb: ActivityEnjoyShowInfoBinding

    /**
     * Id of the shown item, used to load the subject and its comments and to post comments. It
     * stays 0 if neither the bundle nor the intent carries it.
     */
    private var messageId: Long = 0L
    private lateinit var enjoyShowInfoViewModel: EnjoyShowInfoViewModel
    lateinit var enjoyShowGreatFavViewModel: EnjoyShowGreatFavViewModel
    private lateinit var mCommentViewModel: CommentViewModel

    /**
     * Running sum of vertical scroll since the comment input was last reset. Crossing 100 in
     * either direction closes the reply state.
     */
    private var scrollOffset = 0

    private var dialog: OptionsDialog? = null

    /**
     * Last comment page received. It is null until the first page arrives, which keeps load-more
     * off, and rebuildItems reads its total.
     */
    private var pageData: PageData<CommentBean>? = null

    /**
     * Set by addSubjectItems when the subject is a video, and read by bindSubject to schedule
     * autoplay.
     */
    private var hasVideo = false
    /**
     * True from startVideoPlay until the next onResume, so onPause skips pausing the player while
     * fullscreen playback takes over.
     */
    private var videoPlaying = false
    private var paused = false //是否已经暂停

    /**
     * Adapter position of the user row whose favourite button was pressed. The favourite observer
     * updates and redraws the row at this index.
     */
    private var likePosition = 0
    private var from: EnjoyShowInfoFrom = EnjoyShowInfoFrom.DEFAULT

    private val adapter = MultiTypeAdapter()
    /**
     * Rows shown by the adapter: subject rows first, then, once comments load, a spacer, the
     * count, the comments and a closing spacer.
     */
    private val items = Items()
    /**
     * Comments gathered across loaded pages; cleared only when page 1 is requested.
     */
    private val comments = arrayListOf<CommentBean>()
    /**
     * Scratch list that rebuildItems uses to keep the subject rows while items is rebuilt.
     */
    private val filteredItems = Items()

    override fun createContentView(): View {
        vb = ActivityEnjoyShowInfoBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initView() {
        // from comes from initWithBundle, so that must already have run. The share hint appears
        // only after publishing and is hidden once the title-bar share is tapped.
        if (from == EnjoyShowInfoFrom.PUBLISH) {
            vb.shareGuide.visibility = View.VISIBLE
        }

        // Pull-to-refresh reloads the subject, which rebinds the rows and restarts comments at
        // page 1. The spinner is hidden right away instead of waiting for the result.
        vb.swipeRefreshLayout.setupRefresh {
            enjoyShowInfoViewModel.loadSubject()
            vb.swipeRefreshLayout.isRefreshing = false
        }

        vb.recyclerView.run {
            layoutManager = LinearLayoutManager(this@EnjoyShowInfoActivity)
            adapter = this@EnjoyShowInfoActivity.adapter
        }

        adapter.items = items
        vb.recyclerView.apply {
            // Paging continues until the last page is reached, and the list observer appends each
            // loaded page to comments.
            bindLoadMore(object : LoadMoreListener {
                override fun canLoadMore(): Boolean {
                    return pageData != null && !pageData?.isLastPage!!
                }

                override fun loadMore() {
                    loadComments(pageData?.nextPage!!)
                }

            })

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Example: dy 60 then 50 gives 110, which exceeds 100 and resets the input;
                    // resetCommentInput then puts the sum back to 0.
                    scrollOffset += dy
                    if (abs(scrollOffset) > 100) {
                        resetCommentInput()
                    }
                }
            })
        }

        vb.commentInput.commentInputListener = (object : CommentInputListener {
            // Video playback is paused while a voice comment is recorded, and it resumes when
            // recording stops or is cancelled.
            override fun onRecordStart() {
                // the dialog is created on first use only
                NullCheckKt.runIfNull(dialog) {
                    dialog = OptionsDialog(this@EnjoyShowInfoActivity)
                    vb.commentInput.setRecordDialog(dialog!!)
                }
                dialog?.show()
                PlayerController.instance().pause()
            }

            override fun onRecordStop() {
                dialog?.dismiss()
                PlayerController.instance().resume()
            }

            override fun onRecordCancel() {
                dialog?.dismiss()
                PlayerController.instance().resume()
            }

            override fun onSubmit(data: CommentData) {
                submitComment(data)
            }

            override fun onCloseReply() {
                resetCommentInput()
            }

        })

        // Hides the share hint and offers the current subject's share link. Nothing opens before
        // the subject has loaded.
        vb.titleBar.rightActionClickListener = {
            vb.shareGuide.visibility = View.INVISIBLE
            enjoyShowInfoViewModel.currentSubject()?.apply {
                ShareDialog(
                    this@EnjoyShowInfoActivity,
                    share.url, share.title, share.title
                ).show()
            }
        }

        registerItemTypes()
    }

    /**
     * Creates the three view models for this activity. messageId must already be set by
     * initWithBundle so the subject view model loads the right item.
     */
    override fun initData() {
        val vm = EnjoyShowInfoViewModel.create(this)
        enjoyShowInfoViewModel = vm
        vm.setMessageId(messageId)

        val greatFavVm = EnjoyShowGreatFavViewModel.create(this)
        enjoyShowGreatFavViewModel = greatFavVm

        val vmComment = CommentViewModel.create(this)
        mCommentViewModel = vmComment
    }

    /**
     * A saved-state bundle takes precedence over the launch intent. An empty or missing from falls
     * back to DEFAULT.
     */
    override fun initWithBundle(bundle: Bundle?) {
        if (bundle != null) {
            messageId = bundle.getLong("messageId")
            val fs = bundle.getString("from", "")
            from = if (TextUtils.isEmpty(fs)) {
                EnjoyShowInfoFrom.DEFAULT
            } else {
                EnjoyShowInfoFrom.valueOf(fs)
            }
        } else {
            messageId = intent.getLongExtra("messageId", 0L)
            val fs = intent.getStringExtra("from")
            from = if (TextUtils.isEmpty(fs)) {
                EnjoyShowInfoFrom.DEFAULT
            } else {
                EnjoyShowInfoFrom.valueOf(fs!!)
            }
        }
    }

    override fun layoutResId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These observers read lateinit view models, so initData must have assigned them during
        // super.onCreate. The like result needs no UI change here.
        enjoyShowGreatFavViewModel.greatLiveData().observe(this) { resource ->
            handleResource(resource) { }
        }

        // A loaded subject replaces all rows and then restarts comments from page 1.
        enjoyShowInfoViewModel.subjectLiveData().observe(this) { resource ->
            handleResource(resource) { data ->
                bindSubject(data)
                loadComments()
            }
        }

        // Each page is appended rather than replacing the list, so load-more accumulates comments.
        // loadComments clears the list first only for page 1.
        mCommentViewModel.commentListLiveData().observe(this) { resource ->
            handleResource(resource) { page ->
                pageData = page
                comments.addAll(page.list!!)
                rebuildItems()
            }
        }

        // After a successful send, the reply state is closed and comments reload from page 1 so
        // the new comment appears.
        mCommentViewModel.sendCommentLiveData().observe(this) { resource ->
            handleResource(resource) {
                ClickTracker.track(
                    this,
                    ClickParamKeyEnum.ENJOY_SHOW_INFO_CLICK,
                    "回复-成功"
                )
                resetCommentInput()
                loadComments()
            }
        }

        mCommentViewModel.deleteCommentLiveData().observe(this) { resource ->
            handleResource(resource) {
                toast("删除成功")
                loadComments()
            }
        }

        // Writes the server's favourite flag into the user row at likePosition, which
        // favoriteSubject set earlier, and then redraws only that row. A toast appears only when
        // the item became a favourite.
        enjoyShowGreatFavViewModel.favoriteLiveData().observe(this) { resource ->
            handleResource(resource) { favorite ->
                val item = items[likePosition]
                if (item is EnjoyShowItemUser) {
                    item.data.favorite = favorite.favorite
                    if (item.data.favorite) {
                        toast("收藏成功")
                    }
                }

                adapter.notifyItemChanged(likePosition)
            }
        }

        // Deleting the whole item ends this screen.
        enjoyShowGreatFavViewModel.deleteLiveData().observe(this) { resource ->
            handleResource(resource) {
                toast("趣秀删除成功")
                finish()
            }
        }

        // First load of the subject; its observer then triggers the comment load.
        enjoyShowInfoViewModel.loadSubject()
    }

    override fun onPause() {
        super.onPause()

        paused = true
        EnjoyShowPlayerHelper.release()

        // When the player reports state 6, the method returns without pausing. Otherwise it
        // pauses, unless fullscreen playback was just started by startVideoPlay.
        if (PlayerController.instance().playState() == 6) {
            return
        }

        if (!videoPlaying) {
            PlayerController.instance().pause()
        }
    }

    override fun onResume() {
        super.onResume()
        paused = false

        // The shared player is rebound to this activity and given a fresh listener on each resume.
        // A fullscreen request passes the url to startVideoPlay and asks for autoplay unless the
        // state is 6.
        PlayerController.instance().run {
            bindActivity(this@EnjoyShowInfoActivity)
            setPlayerListener(object : VideoPlayerListener {
                override fun onPlayStart() {
                }

                override fun onFullScreen(url: String) {
                    startVideoPlay(url, PlayerController.instance().playState() != 6)
                }

                override fun onPlayComplete() {
                }
            })
        }

        // Clears the handover flag that startVideoPlay set before leaving.
        videoPlaying = false
    }

    /**
     * Saves the same keys that initWithBundle reads, so the screen reopens on the same item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putLong("messageId", messageId)
        outState.putString("from", from.name)
    }

    private fun registerItemTypes() {
        adapter.register(
            EnjoyShowItemSmallTitle::class.java,
            SmallTitleBinder()
        )

        // The user row gets a favourite handler and a menu handler. The menu offers delete when
        // the logged-in child id stored in Hawk equals the item's childrenId, and report
        // otherwise.
        adapter.register(
            EnjoyShowItemUser::class.java,
            UserBinder(
                this::favoriteSubject,
                { _, bean ->
                    val currentLoginChildId: Long? = Hawk.get("currentLoginChildId")

                    val public = bean.childrenId == currentLoginChildId
                    val list = if (public) {
                        arrayListOf("删除")
                    } else {
                        arrayListOf("举报")
                    }

                    val adapter = ArrayAdapter(
                        this,
                        R.layout.enjoy_show_layout_spinner_dropdown_item,
                        R.id.enjoy_show_layout_spinner_text_view,
                        list
                    )

                    DialogPlus.newDialog(this)
                        .setAdapter(adapter)
                        .setContentHolder(ListHolder())
                        .setGravity(Gravity.CENTER)
                        .setOnItemClickListener { popupDialog, selected, _, _ ->
                            if (popupDialog != null) {
                                popupDialog.dismiss()
                                // The choice is matched by its text, so these strings must equal
                                // the ones put in list above.
                                if ("举报" == selected.toString()) {
                                    EnjoyShowReportActivity.start(this, bean.messageId)
                                }

                                if ("删除" == selected.toString()) {
                                    // deleteComment asks for confirmation and then deletes the
                                    // whole item by its messageId; success finishes the activity.
                                    deleteComment(bean.messageId)
                                }
                            }
                        }.create().show()
                },
                NonSubjectTrackClickAction,
                { }
            )
        )

        adapter.register(
            EnjoyShowItemText::class.java,
            TextBinder { }
        )

        adapter.register(
            EnjoyShowItemSingleImage::class.java,
            SingleImageBinder(
                {
                    ImageShowActivity.start(this, arrayListOf(it))
                }
            )
        )

        adapter.register(
            EnjoyShowItemMoreImage::class.java,
            MoreImageBinder { images, position ->
                ImageShowActivity.start(this, images, position)
            }
        )

        // On bind, the video row only wires the shared player to its container and source, with
        // mode 2 and the two options. Starting playback is left to bindSubject.
        adapter.register(
            EnjoyShowItemVideo::class.java,
            VideoBinder { holder, item, _ ->
                PlayerController.instance().setPlayMode(this@EnjoyShowInfoActivity, 2)
                PlayerController.instance().setOption("controller_close_enable", false)
                PlayerController.instance().setOption("screen_switch_enable", true)
                PlayerController.instance().attachContainer(holder.videoContainer)
                // Only the first media entry is played.
                PlayerController.instance().setDataSource(item.data.message.media!![0])
            }
        )

        adapter.register(
            CommentCount::class.java,
            CommentCountBinder()
        )

        adapter.register(
            CommentCountZero::class.java,
            CommentCountZeroBinder()
        )

        // Comment rows use the commentAdapter property, which is built at construction and so
        // already exists at this registration.
        adapter.register(
            CommentBean::class.java,
            commentAdapter
        )

        // Both share buttons log a click event and then share either to a WeChat chat or to the
        // timeline.
        adapter.register(
            EnjoyShowInfoShare::class.java,
            ShareBinder(
                {
                    ClickTracker.track(
                        this,
                        ClickParamKeyEnum.ENJOY_SHOW_INFO_CLICK,
                        "分享微信好友"
                    )
                    shareSubject(ShareType.WX_SCENE_SESSION)
                },
                {
                    ClickTracker.track(
                        this,
                        ClickParamKeyEnum.ENJOY_SHOW_INFO_CLICK,
                        "分享微信朋友圈"
                    )
                    shareSubject(ShareType.WX_SCENE_TIMELINE)
                }
            )
        )

        adapter.register(
            SpaceItem::class.java,
            SpaceItemBinder()
        )
    }

    /**
     * Returns quietly when no subject is loaded. The share image is an icon resource decoded on
     * each call, and the subject title is passed twice.
     */
    private fun shareSubject(type: ShareType) {
        val subjectBean = enjoyShowInfoViewModel.currentSubject() ?: return
        subjectBean.run {
            val params = ShareParams.create(
                type,
                subjectBean.share.url,
                subjectBean.share.title,
                subjectBean.share.title,
                BitmapFactory.decodeResource(
                    resources,
                    R.drawable.yjr_pub_ic_share
                )
            )
            ShareManager.INSTANCE.share(
                this@EnjoyShowInfoActivity,
                params
            )
        }
    }

    /**
     * Keeps only subject row types, then appends a spacer, the count, an optional zero marker, all
     * comments and a closing spacer. Example: [user, text, share, spacer, count(3), c1, c2, c3,
     * spacer] filters back to [user, text, share] before the tail is rebuilt, so repeated calls do
     * not duplicate it. pageData must be set, since its total is read.
     */
    private fun rebuildItems() {
        filteredItems.clear()

        for (item in items) {
            if (item is EnjoyShowItemUser
                || item is EnjoyShowItemText
                || item is EnjoyShowItemSingleImage
                || item is EnjoyShowItemMoreImage
                || item is EnjoyShowItemVideo
                || item is EnjoyShowInfoShare) {
                filteredItems.add(item)
            }
        }

        items.clear()

        for (item in filteredItems) {
            items.add(item)
        }

        items.add(SpaceItem(10))

        // Example: a total of 0 gives count(0) followed by the zero marker and no comment rows.
        items.add(CommentCount(pageData?.total!!))

        if (pageData?.total == 0) {
            items.add(CommentCountZero())
        }

        for (comment in comments) {
            items.add(comment)
        }

        items.add(SpaceItem(90))

        adapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the rows from scratch: user, optional text, media, then the share row. hasVideo is
     * reset first so an earlier video subject cannot trigger autoplay.
     */
    private fun bindSubject(bean: EnjoyShowSubjectBean) {
        hasVideo = false

        items.clear()

        addSubjectItems(bean) { _, _ -> }

        items.add(EnjoyShowInfoShare(1L))

        adapter.notifyDataSetChanged()

        if (hasVideo) {
            // The 200 ms wait gives RecyclerView time to lay out, because
            // findViewHolderForAdapterPosition returns null for rows not yet bound. If the holder
            // is still missing, nothing plays.
            runDelayed(200L, {
                for ((index, item) in items.withIndex()) {
                    if (item is EnjoyShowItemVideo) {
                        val vh = vb.recyclerView.findViewHolderForAdapterPosition(index)

                        if (vh is VideoViewHolder) {
                            // It is kept in shareUrl as the url of the video now playing.
                            shareUrl = item.data.message.media!![0]
                            PlayerController.instance().setPlayMode(this@EnjoyShowInfoActivity, 2)
                            PlayerController.instance().setOption("controller_close_enable", false)
                            PlayerController.instance().setOption("screen_switch_enable", true)
                            PlayerController.instance().attachContainer(vh.videoContainer)
                            PlayerController.instance().setDataSource(shareUrl)
                            PlayerController.instance().start()
                        }
                    }
                }
            })
        }
    }

    /**
     * @param callback video 表示是否包含视频，index 为视频的索引位置
     */
    private fun addSubjectItems(
        bean: EnjoyShowSubjectBean,
        callback: (video: Boolean, index: Int) -> Unit
    ) {
        // The user row always comes first, so a video directly after text lands at index 2, or at
        // index 1 without text.
        items.add(EnjoyShowItemUser(bean))

        val message = bean.message

        if (!TextUtils.isEmpty(message.content)) {
            items.add(EnjoyShowItemText(bean))
        }

        var video = false
        var index = 0

        // Images use the single-image row for exactly one media entry and the multi-image row
        // otherwise. Other content types add no media row, and index stays 0 unless a video was
        // added.
        when (EnjoyShowSubjectMessageBean.contentType(message)) {
            EnjoyShowSubjectMessageEnum.IMAGE -> {
                if (1 == message.media!!.size) {
                    items.add(EnjoyShowItemSingleImage(bean))
                } else {
                    items.add(EnjoyShowItemMoreImage(bean))
                }
            }

            EnjoyShowSubjectMessageEnum.VIDEO -> {
                hasVideo = true
                video = true
                items.add(EnjoyShowItemVideo(bean))
                index = items.size - 1
            }

            else -> {}
        }

        callback(video, index)
    }

    /**
     * Page 1 clears the gathered comments so a refresh does not repeat them. Later pages come from
     * pageData.nextPage.
     */
    private fun loadComments(page: Int = 1) {
        if (1 == page) {
            comments.clear()
        }

        mCommentViewModel.loadComments(messageId, page)
    }

    /**
     * A long click opens the delete menu for the user's own comments, and two of the actions start
     * a reply. Tapping a voice comment pauses the video unless its state is 6, then plays the
     * comment audio from the rewritten host.
     */
    private val commentAdapter = CommentBinder(
        {
            onCommentLongClick(it)
        },
        {
            startReply(it)
        },
        CommentItemClickAction,
        {
            startReply(it)
        },
        { bean, holder ->
            if (PlayerController.instance().playState() != 6) {
                PlayerController.instance().pause()
            }

            if (!TextUtils.isEmpty(bean.audio)) {
                // A new VoicePlayback is made for each tap, capturing the label shown before
                // playback so it can be restored.
                AudioPlayer.play(HostSetting.rewrite(bean.audio!!), VoicePlayback(holder.voiceView))
            }
        }
    )

    /**
     * scrollOffset is zeroed so the scroll listener does not close the reply at once. The keyboard
     * waits 100 ms for the reply view to be shown.
     */
    private fun startReply(comment: CommentBean) {
        ClickTracker.track(
            this,
            ClickParamKeyEnum.ENJOY_SHOW_INFO_CLICK,
            "回复-开始"
        )

        vb.commentInput.showReply(comment)

        scrollOffset = 0

        runDelayed(100L, {
            QMUIKeyboardHelper.showKeyboard(vb.commentInput.ET, true)
        })
    }

    /**
     * Marks the handover so onPause skips pausing, refreshes the rows, and opens the fullscreen
     * player with the url.
     */
    private fun startVideoPlay(shareUrl: String, autoPlay: Boolean) {
        videoPlaying = true
        adapter.notifyDataSetChanged()
        EnjoyShowItemVideoPlayActivity.startPlayback(this, shareUrl, autoPlay)
    }

    /**
     * Voice and text need non-empty content; when it is empty, a toast is shown and the input is
     * kept. With replyData, the send is a REPLY carrying that reply's childrenId and commentId;
     * otherwise it is a top-level COMMENT. Any other type sends nothing but still clears the
     * input.
     */
    private fun submitComment(data: CommentData) {
        when (data.type) {
            CommentType.VOICE -> {
                if (TextUtils.isEmpty(data.content)) {
                    toast("音频上传失败")
                    return
                }

                if (data.replyData == null) {
                    mCommentViewModel.sendVoiceComment(
                        messageId,
                        com.brarenor.model.CommentType.COMMENT,
                        data.content,
                        data.dur
                    )
                } else {
                    data.replyData?.run {
                        mCommentViewModel.sendVoiceComment(
                            this@EnjoyShowInfoActivity.messageId,
                            com.brarenor.model.CommentType.REPLY,
                            data.content,
                            data.dur,
                            childrenId,
                            commentId
                        )
                    }
                }
            }

            CommentType.TEXT -> {
                if (TextUtils.isEmpty(data.content)) {
                    toast("请填写内容提交")
                    return
                }

                if (data.replyData == null) {
                    mCommentViewModel.sendTextComment(
                        messageId,
                        com.brarenor.model.CommentType.COMMENT,
                        data.content
                    )
                } else {
                    data.replyData?.run {
                        mCommentViewModel.sendTextComment(
                            this@EnjoyShowInfoActivity.messageId,
                            com.brarenor.model.CommentType.REPLY,
                            data.content,
                            childrenId,
                            commentId
                        )
                    }
                }
            }

            else -> {
            }
        }

        vb.commentInput.resetReply()
        vb.commentInput.clearInput()
    }

    /**
     * Only comments written by the logged-in child, per the id stored in Hawk, get a menu. Its
     * single entry deletes the comment by id, and the delete observer then reloads page 1.
     */
    private fun onCommentLongClick(comment: CommentBean) {
        val currentLoginChildId: Long? = Hawk.get("currentLoginChildId")

        if (currentLoginChildId == null
            || currentLoginChildId != comment.childrenId) {
            return
        }

        val atrrAdapter = ArrayAdapter(
            this,
            R.layout.enjoy_show_layout_spinner_dropdown_item,
            R.id.enjoy_show_layout_spinner_text_view,
            arrayListOf("删除")
        )

        val dialog = DialogPlus.newDialog(this)
            .setAdapter(atrrAdapter)
            .setContentHolder(ListHolder())
            .setGravity(Gravity.CENTER)
            .setOnItemClickListener { popupDialog, _, _, _ ->
                if (popupDialog != null) {
                    popupDialog.dismiss()
                    mCommentViewModel.deleteComment(comment.id)
                }
            }

        val popup = dialog.create()
        popup?.show()
    }

    /**
     * Asks for confirmation before deleting the whole item. On success the delete observer shows a
     * toast and finishes the activity.
     */
    private fun deleteComment(messageId: Long) {
        simpleDialog2(this) {
            title("删除提示")
            message("是否删除趣秀")
            positive {
                text("确定")
                onClick {
                    enjoyShowGreatFavViewModel.deleteMessage(messageId)
                }
            }
            negative { text("取消") }
        }
    }

    /**
     * Stores the position for the favourite observer before any request is sent.
     */
    private fun favoriteSubject(position: Int, item: EnjoyShowSubjectBean) {
        likePosition = position
        // a favourite is taken back only once confirmed
        if (item.favorite) {
            simpleDialog2(this) {
                title("提示")
                message("确定取消收藏吗？")
                positive(FavoriteConfirmButtonConfig(this@EnjoyShowInfoActivity, item.messageId))
                negative(FavoriteCancelButtonConfig)
            }
            return
        }
        enjoyShowGreatFavViewModel.favorite(item.messageId)
    }

    /**
     * Shared by scrolling, closing a reply and a successful send: zeroes the scroll sum, drops the
     * reply state and hides the keyboard.
     */
    private fun resetCommentInput() {
        scrollOffset = 0
        vb.commentInput.resetReply()
        QMUIKeyboardHelper.hideKeyboard(vb.commentInput.ET)
    }

    /**
     * Url of the video bound in bindSubject's delayed autoplay.
     */
    private var shareUrl: String = ""

    /** Shows a voice comment's length again once its playback ends. */
    private class VoicePlayback(private val view: android.widget.TextView) : AudioCallback {
        /**
         * Captured at construction, before onPrepared replaces the text, so stop, completion and
         * error can restore it.
         */
        private val length = view.text

        override fun onStop() {
            view.text = length
        }

        override fun onCompletion() = onStop()

        override fun onError() = onStop()

        override fun onPrepared() {
            view.text = "播放中"
        }

        override fun onProgress(duration: Long, cp: Long) {}
    }
}
