/*
 * Runs a dubbing session. It reads pageSource, dubbingId and homeworkId from the launching intent,
 * reloads the dubbing detail through DubbingDetailViewModel on every resume, and builds a slide
 * pager with one page per entry in needDubbingDetails next to a video fragment. Page callbacks
 * (play original, play own recording, record) and page selection all drive the shared
 * DubbingPlayManager, and currentPosition is the index every handler keys on. The start button
 * checks that each slide has a recording and then calls compose, whose result arrives on
 * recordResultLiveData and opens the preview page. EventBus events for finished downloads and
 * finished play ranges are subscribed in onCreate and registered through addDisposable.
 */
package com.brarenor.learn.ui.dubbing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import com.brarenor.analytics.ClickTracker
import com.brarenor.base.bus.EventBus
import com.brarenor.base.data.ArchData
import com.brarenor.base.helper.click
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.base.ui.ActivityExtKt.showErrorToast
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.runDelayed
import com.brarenor.base.ui.toast
import com.google.android.material.button.MaterialButton
import com.brarenor.learn.databinding.ActivityGoDubbingBinding
import com.brarenor.learn.model.DubbingDetailBean
import com.brarenor.learn.model.DubbingPlayRangeDone
import com.brarenor.learn.model.DubbingResDownloadDone
import com.brarenor.learn.model.PlayDubbingRange
import com.brarenor.learn.style.audio.DubbingManager
import com.brarenor.learn.style.audio.DubbingPlayManager
import com.brarenor.learn.style.ui.activity.GoDubbingResultPreviewActivity
import com.brarenor.learn.style.ui.dubbing.DubbingPageCallback
import com.brarenor.learn.style.ui.dubbing.DubbingPagerAdapter
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayFragment
import com.brarenor.learn.style.ui.dubbingplay.DubbingPlayVideoBean
import com.brarenor.learn.style.viewmodel.DubbingDetailViewModel
import com.brarenor.learn.style.viewmodel.DubbingGenerateResult
import com.brarenor.offline.R

class GoDubbingActivity : BaseActivity() {

    companion object {
        /**
         * 启动配音页，携带 pageSource/dubbingId/homeworkId
         */
        fun start(
            context: Context,
            pageSource: PageSource,
            dubbingId: Long = 0L,
            homeworkId: Long = 0L
        ) {
            // initExtras reads these back under the same literal keys, so a renamed key here
            // silently yields the 0L defaults there.
            val intent = Intent(context, GoDubbingActivity::class.java)
            intent.putExtra("pageSource", pageSource)
            intent.putExtra("dubbingId", dubbingId)
            intent.putExtra("homeworkId", homeworkId)
            context.startActivity(intent)
        }
    }

    /**
     * Set only in initExtras. A HOMEWORK value stops showStartDubbing from composing while slides
     * are still missing recordings.
     */
    private lateinit var mPageSource: PageSource            // 页面来源
    private var dubbingId: Long = 0L                        // 配音 ID
    private var homeworkId: Long = 0L                        // 作业 ID
    /**
     * Captured when the activity object is built. openResultPreview turns the elapsed milliseconds
     * into whole seconds by integer division, so 95,400 ms becomes 95.
     */
    private val openedAt = System.currentTimeMillis()        // 打开时间（作业时长）

    /**
     * Set by setupPager. releasePageResources compares against pageCount - 1 to spot the last
     * slide.
     */
    private var pageCount: Int = 0                           // 幻灯片总数
    /**
     * Written by setupPager, onPageSelected and resetPageAction. The recording and playback
     * callbacks compare against it to see whether the user is still on the page they started from.
     */
    private var currentPosition = 0                          // 当前幻灯片位置

    private lateinit var vb: ActivityGoDubbingBinding
    private lateinit var mGoDubbingViewModel: DubbingDetailViewModel

    /** 视频播放 Fragment */
    private lateinit var dubbingPlayVideoFragment: DubbingPlayFragment

    /** 幻灯片 ViewPager 适配器 */
    private var pagerAdapter: DubbingPagerAdapter? = null

    override fun initViewModel() {
        // The ids read by initExtras (which runs first) are passed with each load.
        mGoDubbingViewModel = DubbingDetailViewModel.companion.obtain(this)
    }

    override fun initExtras(savedInstanceState: Bundle?) {
        // The 0L fallbacks match the defaults of start(), so a missing extra behaves like an
        // omitted argument.
        dubbingId = intent.getLongExtra("dubbingId", 0L)
        homeworkId = intent.getLongExtra("homeworkId", 0L)
        // Every launch must carry a pageSource, because the non-null assertion leaves no fallback.
        mPageSource = (intent.getSerializableExtra("pageSource") as PageSource?)!!
    }

    // 布局由 createContentView 提供
    override fun getLayoutId(): Int = -1

    override fun createContentView(): View {
        vb = ActivityGoDubbingBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initView() {
        // 添加视频播放 Fragment
        dubbingPlayVideoFragment = DubbingPlayFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.play_dub_container, dubbingPlayVideoFragment).commit()
        dubbingPlayVideoFragment.enableBackOnly()
        // 绑定 ViewModel 到播放管理器
        DubbingPlayManager.bind(mGoDubbingViewModel)
        // 开始配音
        vb.btnStartDub.showStartDubbing()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mGoDubbingViewModel is lateinit, so super.onCreate must already have run initViewModel,
        // or these observers throw.
        // A failed mix (null) ends the loading that compose showed.
        mGoDubbingViewModel.recordResultLiveData.observe(this) {
            if (it == null) {
                dismissLoading()
                showErrorToast(this, "音频合成失败")
            } else {
                openResultPreview(it)
            }
        }
        // Each loadDubbingDetail result comes here, including the one from every onResume. As a
        // result, onDetailReady rebuilds the pager on every successful load.
        mGoDubbingViewModel.dubbingDetailLiveData.observe(this) { onDetailReady(it) }
        mGoDubbingViewModel.playRangeLiveData.observe(this) { onPlayRangeChanged(it) }
        // The emitted value is never read, so any emission runs the default back behaviour.
        mGoDubbingViewModel.clearDoneLiveData.observe(this) { onBackRequested(it) }
        addDisposable(EventBus.toObservable(DubbingResDownloadDone::class.java).subscribe { onResDownloadDone(it) })
        addDisposable(EventBus.toObservable(DubbingPlayRangeDone::class.java).subscribe { onPlayRangeDone(it) })
    }

    fun closePage() {
        finish()
    }

    fun lifecycleOwner(): Lifecycle {
        return lifecycle
    }

    override fun onBackPressed() {
        // Counts slides that are flagged as recorded and also have a non-empty audio path. A
        // single such slide is enough to show the save prompt.
        val recorded = mGoDubbingViewModel.needDubbingList.count {
            it.isRecord && !TextUtils.isEmpty(it.recordAudio)
        }
        if (recorded != 0) {
            // 已有录音 → 询问是否保存
            simpleDialog2(this) {
                title("温馨提示")
                message("您还未完成配音，是否保存配音")
                // Save only finishes. Players are stopped afterwards by onDestroy, not by this
                // branch.
                positive {
                    text("保存")
                    onClick {
                        toast("已配音数据保存完成")
                        finish()
                    }
                }
                negative {
                    text("取消")
                    onClick {
                        // Cancel calls clearRecords and dismisses the dialog, but this handler
                        // itself does not leave the page.
                        mGoDubbingViewModel.clearRecords()
                        it.dismiss()
                    }
                }
            }
        } else {
            // With nothing recorded, the current page and its neighbours are stopped before the
            // default back handling closes the page.
            releasePageResources(currentPosition, true)
            super.onBackPressed()
        }
    }

    // ================== 观察者回调 ==================

    /** 提交结果 → 打开结果预览页 */
    private fun openResultPreview(result: DubbingGenerateResult) {
        // Ends the loading that the compose call showed. The last argument is the whole number of
        // seconds since openedAt.
        dismissLoading()
        // Uses the id of the loaded detail, not the dubbingId extra, which may be 0 (a homework's
        // dubbing is found by its homeworkId).
        GoDubbingResultPreviewActivity.launcher.start(this, mGoDubbingViewModel.dubbingDetailBean.id, homeworkId, mPageSource,
            (System.currentTimeMillis() - openedAt) / 1000)
    }

    /** 详情数据 → 设置幻灯片 + 视频 + 按钮状态 */
    private fun onDetailReady(resource: ArchData<DubbingDetailBean>) {
        handleResource(resource) {
            ClickTracker.trackParam(this, "DUBBING", "${it.id}")
            // Runs on every successful load. This means the adapter and page listeners are created
            // again each time, and pageCount follows the latest list size.
            setupPager(it.needDubbingDetails.size)
            // 绑定视频数据
            it.bind()
            // 恢复已配音按钮状态
            val dubbed = it.needDubbingDetails.count {
                !TextUtils.isEmpty(it.recordAudio)
            }
            // The button is only switched on here, never off. With zero dubbed slides it keeps
            // whatever state it already had.
            if (dubbed != 0) {
                vb.btnStartDub.isEnabled = true
            }
        }
    }

    /** 播放范围变更 → 通知播放 Fragment */
    private fun onPlayRangeChanged(range: PlayDubbingRange) {
        dubbingPlayVideoFragment.applyPlayRange(range)
    }

    /** 返回请求 → 交给 AppCompat 默认返回逻辑 */
    private fun onBackRequested(boolean: String?) {
        // Calls the superclass directly, which bypasses the save prompt in this class's
        // onBackPressed override.
        super.onBackPressed()
    }

    /** 资源下载完成 → 处理音频资源后重新加载 */
    private fun onResDownloadDone(event: DubbingResDownloadDone) {
        showLoading("音频资源处理中", false)
        // runOnUiThread makes sure the reload and the delayed reset run on the main thread,
        // whatever thread DubbingManager calls back on.
        DubbingManager.INSTANCE.start(this, mGoDubbingViewModel.dubbingDetailBean) {
            runOnUiThread {
                mGoDubbingViewModel.loadDubbingDetail(dubbingId, homeworkId)
                // resetPageAction, which runs 500 ms later, is what dismisses the "音频资源处理中"
                // loading shown above.
                runDelayed(500L, { resetPageAction() })
            }
        }
    }

    /** 重置页面到初始状态（页码 0） */
    private fun resetPageAction() {
        dismissLoading()
        // Only currentPosition and the play manager are set to index 0. This method does not
        // change the pager's current item.
        currentPosition = 0
        DubbingPlayManager.select(currentPosition)
    }

    // ================== 播放回调 ==================

    /** 单范围播放完成 → 未静音则更新当前页状态 */
    private fun onPlayRangeDone(event: DubbingPlayRangeDone) {
        // Acts only for a range on the visible page that is not muted. A finished range with pos 2
        // while the user is on page 3 is ignored.
        if (currentPosition == event.range.pos && !event.range.isMute) {
            DubbingPlayManager.updateState(currentPosition, true, true, true)
        }
    }

    // ================== 生命周期 ==================

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also covers the first start and the return from the preview
        // page.
        refreshData()
    }

    override fun onPause() {
        super.onPause()
        // 释放音视频
        DubbingPlayManager.stop(currentPosition)
    }

    override fun onDestroy() {
        // 释放音视频
        releasePageResources(currentPosition, true)
        // All pages near currentPosition are stopped before the manager is released, and
        // super.onDestroy runs last.
        DubbingPlayManager.release()
        super.onDestroy()
    }

    // ================== 内部工具方法 ==================

    private fun refreshData() {
        mGoDubbingViewModel.loadDubbingDetail(dubbingId, homeworkId)
    }

    /** 录音结束 → 恢复开始配音按钮 */
    private fun resetPlayState(position: Int) {
        // Undoes the disable applied in onRestart when recording started.
        vb.btnStartDub.isEnabled = true
        DubbingPlayManager.recordFinished(position)
    }

    /** 暂停视频并停止相邻页（可选当前页）的播放 */
    private fun releasePageResources(position: Int, stopCurrent: Boolean = false) {
        dubbingPlayVideoFragment.requestVideoPause()
        // Page 0 stops only page 1, the last page stops only the one before it, and any other page
        // stops both sides. For example, position 3 of 6 stops pages 2 and 4. The position 0 test
        // comes first, so with a single page it stops index 1.
        if (position == 0) {
            DubbingPlayManager.stop(position + 1)
        } else if (position == pageCount - 1) {
            DubbingPlayManager.stop(position - 1)
        } else {
            DubbingPlayManager.stop(position - 1)
            DubbingPlayManager.stop(position + 1)
        }
        // onPageSelected passes false here, so the page that just became current keeps playing.
        if (stopCurrent) {
            DubbingPlayManager.stop(position)
        }
    }

    /**
     * 初始化幻灯片 ViewPager（含缩放过渡、选中回调）。
     *
     * 由 onDetailReady 调用
     */
    private fun setupPager(imageCount: Int) {
        pageCount = imageCount
        // All three callbacks first stop the current page and its neighbours, then update state
        // for the tapped position.
        pagerAdapter = DubbingPagerAdapter(imageCount, object : DubbingPageCallback {
            override fun onComplete(position: Int) {
                releasePageResources(currentPosition, true)
                DubbingPlayManager.updateState(position, true, true, true)
                DubbingPlayManager.playOriginal(position) {
                    // This completion uses currentPosition, not position, so it applies to
                    // whichever page is visible when playback ends.
                    DubbingPlayManager.updateState(currentPosition, true, true, true)
                    dubbingPlayVideoFragment.requestVideoPause()
                }
            }

            override fun onSwitch(position: Int) {
                releasePageResources(currentPosition, true)
                DubbingPlayManager.updateState(position, true, true, true)
                // The third argument is true exactly when the tapped page has no recording yet.
                DubbingPlayManager.playRecord(
                    position,
                    false,
                    !DubbingPlayManager.hasRecord(position),
                    true
                )
            }

            override fun onRestart(position: Int) {
                // Acts as a toggle: a tap while recording stops that recording, and any other tap
                // starts a new one.
                val recording = DubbingPlayManager.isRecording(position)
                if (recording) {
                    // 正在录音 → 停止录音
                    dubbingPlayVideoFragment.requestVideoPause()
                    DubbingPlayManager.stopRecord(position)
                } else {
                    releasePageResources(currentPosition, true)
                    DubbingPlayManager.updateState(position, isDubbing = true)
                    vb.btnStartDub.isEnabled = false
                    // 开始录音，结束后仍在该页则恢复按钮并播放
                    DubbingPlayManager.startRecord(position, applicationContext) { recordPosition ->
                        if (currentPosition == recordPosition) {
                            resetPlayState(recordPosition)
                            DubbingPlayManager.updateState(currentPosition, true, true, true)
                            DubbingPlayManager.playOriginal(position) {
                                dubbingPlayVideoFragment.requestVideoPause()
                            }
                        }
                    }
                }
            }
        })
        vb.play.adapter = pagerAdapter
        // The position is read from the pager, not assumed to be 0, because a rebuilt adapter may
        // keep the pager's earlier item.
        currentPosition = vb.play.currentItem
        // Keeps up to five pages alive on each side of the current one.
        vb.play.offscreenPageLimit = 5
        // 非当前页按距离缩小显示
        vb.play.setPageTransformer(false, object : ViewPager.PageTransformer {
            //定义最小的缩放比例
            private val minScale = 0.88f

            override fun transformPage(page: View, position: Float) {
                if (position >= -1 && position <= 1) {
                    //计算每个item的缩放比例
                    val scale = minScale + (1.0f - minScale) * (1.0f - Math.abs(position))
                    page.scaleX = scale
                    page.scaleY = scale
                } else {
                    page.scaleX = minScale
                    page.scaleY = minScale
                }
            }
        })
        vb.play.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // currentPosition is updated before the release call, so the neighbours of the new
                // page are stopped. After a one-step swipe, the old page is one of those
                // neighbours.
                currentPosition = position
                releasePageResources(currentPosition)
                // The captured position is selected 300 ms later, so a fast run of swipes queues
                // one select per page in order.
                this@GoDubbingActivity.runDelayed(300L, {
                    DubbingPlayManager.select(position)
                })
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * 开始配音按钮：校验录音是否全部完成，完成后合成音频。
     */
    private fun MaterialButton.showStartDubbing() {
        addDisposable(click {
            // Compares slides that have a non-empty recording with needDubbingCount. For example,
            // 4 of 5 recorded takes the incomplete branch.
            if (mGoDubbingViewModel.needDubbingList.count { it.isRecord && !TextUtils.isEmpty(it.recordAudio) } != mGoDubbingViewModel.needDubbingCount) {
                // 仍有幻灯片未配音
                if (mPageSource == PageSource.HOMEWORK) {
                    simpleDialog2(this@GoDubbingActivity) {
                        title("温馨提示")
                        message("配音未全部完成，无法预览？")
                        positive {
                            text("确定")
                            onClick { it.dismiss() }
                        }
                    }
                } else {
                    simpleDialog2(this@GoDubbingActivity) {
                        title("温馨提示")
                        message("录音未全部完成，确定继续预览？")
                        positive {
                            text("确定")
                            onClick {
                                releasePageResources(currentPosition, true)
                                showLoading("音频合成中", false)
                                // The loading shown here is dismissed by the recordResultLiveData
                                // observer in onCreate, on both success and null failure.
                                DubbingPlayManager.compose(applicationContext)
                            }
                        }
                        negative {
                            text("取消")
                            onClick { it.dismiss() }
                        }
                    }
                }
            } else {
                // 录音已齐全 → 合成音频
                releasePageResources(currentPosition, true)
                showLoading("音频合成中", false)
                DubbingPlayManager.compose(applicationContext)
            }
        })
    }

    /**
     * 将配音详情中的视频交给播放 Fragment
     */
    private fun DubbingDetailBean.bind() {
        // Called from onDetailReady after setupPager, so each reload hands the fragment the
        // detail's current video and localVideo.
        dubbingPlayVideoFragment.setDubbingData(
            DubbingPlayVideoBean(video, localVideo, true, false, null)
        )
    }
}
