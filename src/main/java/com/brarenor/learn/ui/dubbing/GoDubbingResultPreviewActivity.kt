/*
 * Shows the outcome of a dubbing attempt: a video fragment plays the dubbed clip, and a
 * RecyclerView lists the result bean followed by each of its audio entries. Every onResume asks
 * the view model to reload the result, and each loaded Resource goes to onResultLoaded, which
 * starts playback and rebuilds the list. The publish button branches on pageSource: homework
 * submits through the view model, and that result opens a submit page; any other source opens the
 * publish screen and closes. Rotation swaps between two constraint sets that are built once. A
 * companion weak reference lets both paths close the GoDubbingActivity that started this screen.
 */
package com.brarenor.learn.ui.dubbing

import adapter.ItemAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import anim.TransitionHelper
import api.RequestParams
import api.RequestSender
import base.BaseActivity
import com.brarenor.learn.model.GoDubbingResultAudioBean
import com.brarenor.learn.model.GoDubbingResultBean
import com.brarenor.model.HomeworkDubbingSubmit
import common.Resource
import databinding.ActivityGoDubbingResultPreviewBinding
import dubbing.DubbingPlayVideoFragment
import dubbing.DubbingSubmitPages
import dubbing.GoDubbingResultAudioBinder
import dubbing.GoDubbingResultBinder
import dubbing.VideoPlayParams
import ext.ActionPresenter
import ext.ViewClickBinder
import res.ResIds
import util.ScreenUtil
import viewmodel.GoDubbingResultViewModel
import xm.h_2
import java.lang.ref.WeakReference

/**
 * 趣配音结果预览页
 */
class GoDubbingResultPreviewActivity : BaseActivity() {

    /**
     * Both ids fall back to 0 when the launching intent lacks the extra.
     */
    private var dubbingId: Long = 0L
    private var homeworkId: Long = 0L
    /**
     * Read by initViews and the click handler; touching it before readIntentExtras assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var pageSource: PageSource
    private lateinit var binding: ActivityGoDubbingResultPreviewBinding
    private lateinit var playVideoFragment: DubbingPlayVideoFragment // 播放配音
    private var portraitConstraints: ConstraintSet? = null          // 竖屏布局
    private var landscapeConstraints: ConstraintSet? = null         // 横屏布局
    private lateinit var viewModel: GoDubbingResultViewModel
    private val adapter = h_2()
    /**
     * Holds items in display order: the result bean at index 0, then its audios.
     */
    private val dataList = ItemAdapter()

    private fun initConstraints() {
        // 横屏位置的约束
        if (landscapeConstraints == null || portraitConstraints == null) {
            landscapeConstraints = ConstraintSet().apply {
                q(binding.contentLayout)
            }

            portraitConstraints = ConstraintSet().apply {
                q(binding.contentLayout)
            }

            // Screen size is read only once, on that first call.
            val screenWidth = ScreenUtil.getScreenWidth(this)
            val screenHeight = ScreenUtil.getScreenHeight(this)

            // The ratio string is height over width; a 1080 wide, 2340 high screen gives
            // "1,2.1666667".
            landscapeConstraints?.V(
                ResIds.videoContainer,
                "1," + screenHeight.toFloat() / screenWidth.toFloat()
            )

            landscapeConstraints?.d0(ResIds.contentPanel, 4)
        }
    }

    override fun createContentView(): View {
        binding = ActivityGoDubbingResultPreviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBackPressed() {
        // Checks the requested orientation, not the current one, so back leaves a landscape
        // request by switching to portrait instead of closing.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Called on both branches so the set applied below exists even on the first rotation.
            initConstraints()
            TransitionHelper.beginDelayedTransition(binding.contentLayout)
            landscapeConstraints?.i(binding.contentLayout)
        } else {
            initConstraints()
            TransitionHelper.beginDelayedTransition(binding.contentLayout)
            portraitConstraints?.i(binding.contentLayout)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once here; each emission is passed with this activity to the companion
        // handlers.
        viewModel.submitResult().i(this) { onSubmitResult(this, it) }
        viewModel.resultData().i(this) { onResultLoaded(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume is why onResultLoaded clears the list before filling it.
        viewModel.loadResult(dubbingId)
    }

    /**
     * The view comes from createContentView through view binding, so no layout resource id is
     * returned.
     */
    override fun getLayoutId(): Int = -1

    override fun initViews() {
        // 预览视频
        playVideoFragment = DubbingPlayVideoFragment.newInstance()
        supportFragmentManager.beginTransaction().q(ResIds.videoContainer, playVideoFragment).i()

        // 填充RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setAdapter(adapter)
        adapter.i(dataList)

        // Homework sources get "complete homework and share" text; all others get "publish and
        // share".
        ActionPresenter.otherwise(
            ActionPresenter.whenTrue(pageSource == PageSource.HOMEWORK) {
                binding.btnPublishDub.text = "完成作业并分享"
            },
            {
                binding.btnPublishDub.text = "发布并分享"
            }
        )

        registerAdapters()

        // 根据来源控制对应的作业发布和作品发布的接口的调用
        addDisposable(ViewClickBinder.bindClick(binding.btnPublishDub) {
            // Playback is released before either path submits or leaves the screen.
            playVideoFragment.release() // 释放视频播放

            ActionPresenter.otherwise(
                ActionPresenter.whenTrue(pageSource == PageSource.HOMEWORK) {
                    // 从作业页面跳转而来
                    showLoading("数据提交中...")
                    RequestSender.execute(
                        RequestParams.create(
                            homeworkId,
                            dubbingId
                        )
                    ) {
                        // resultBean() must already hold a loaded result; tapping before it loads
                        // makes the !! throw.
                        viewModel.submitHomework(homeworkId, viewModel.resultBean()!!.score, it, dubbingId, viewModel.resultBean()!!.dubbingAudio)
                    }
                },
                // 非作业来源，进入作品发布页
                {
                    // The publish screen needs the dubbed audio, so this also requires a loaded
                    // result.
                    GoDubbingPublishActivity.launch(this, dubbingId, viewModel.resultBean()?.dubbingAudio!!)
                    // Closes the dubbing screen that launched this one, if it is still alive,
                    // before this screen finishes.
                    if (activityRef != null && activityRef?.get() != null) {
                        activityRef?.get()?.finish()
                    }
                    finish()
                }
            )
        })
    }

    override fun initViewModel() {
        viewModel = GoDubbingResultViewModel.of(this)
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        dubbingId = intent.getLongExtra("dubbingId", 0L)
        homeworkId = intent.getLongExtra("homeworkId", 0L)
        // A missing pageSource extra makes the !! throw NullPointerException.
        pageSource = (intent.getSerializableExtra("pageSource") as PageSource?)!!
    }

    private fun registerAdapters() {
        // Each bean class gets its own binder, so the two item types in dataList render
        // differently.
        adapter.g(GoDubbingResultBean::class.java, GoDubbingResultBinder())
        adapter.g(GoDubbingResultAudioBean::class.java, GoDubbingResultAudioBinder())
    }

    companion object {
        /**
         * Weak, so this static field does not keep the dubbing screen in memory after it ends; it
         * is set only when start is called from a GoDubbingActivity.
         */
        private var activityRef: WeakReference<GoDubbingActivity>? = null

        fun start(context: Context, dubbingId: Long, homeworkId: Long, pageSource: PageSource) {
            if (context is GoDubbingActivity) {
                activityRef = WeakReference(context)
            }
            val i = Intent(context, GoDubbingResultPreviewActivity::class.java).apply {
                putExtra("dubbingId", dubbingId)
                putExtra("homeworkId", homeworkId)
                putExtra("pageSource", pageSource)
            }
            context.startActivity(i)
        }

        /**
         * The success block receives the HomeworkDubbingSubmit as it.
         */
        private fun onSubmitResult(activity: GoDubbingResultPreviewActivity, resource: Resource<HomeworkDubbingSubmit>) {
            activity.handleResource(resource) {
                activity.dismissLoading()
                if (activityRef != null && activityRef?.get() != null) {
                    activityRef?.get()?.finish()
                }
                val tran = activity.supportFragmentManager.beginTransaction()
                // The submit page is built from the returned submit data.
                tran.q(ResIds.submitContainer, DubbingSubmitPages.Factory.newInstance(it))
                tran.i()
            }
        }

        private fun onResultLoaded(activity: GoDubbingResultPreviewActivity, resource: Resource<GoDubbingResultBean>) {
            activity.handleResource(resource) {
                // The video is played before the list is rebuilt.
                activity.playVideoFragment.play(
                    VideoPlayParams(
                        it.dubbingVideo,
                        it.dubbingVideo,
                        false,
                        true,
                        it.dubbingAudio
                    )
                )
                // Clearing first makes repeated loads replace the items; a result with three
                // audios yields four items.
                activity.dataList.clear()
                activity.dataList.add(it)

                for (audio in it.audios) {
                    activity.dataList.add(audio)
                }
            }
        }
    }
}
