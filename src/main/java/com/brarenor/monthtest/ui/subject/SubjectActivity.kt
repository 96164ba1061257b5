/*
 * Loads the subjects of one task and pages through them one at a time, playing only the visible
 * page. The view model's subjects LiveData feeds setupPager, which sizes the progress view and
 * attaches a StudiedPagerAdapter. Each page selection then pauses the neighbouring pages and plays
 * the new one. Swiping is turned off, so only nextOrFinish moves the pager. Moving past the last
 * subject shows a done cover instead.
 */
package com.brarenor.monthtest.ui.subject

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieDrawable
import com.brarenor.model.MonthTestSubjectItem
import com.brarenor.monthtest.api.MonthTestRepository
import com.brarenor.base.helper.click as bindClick
import com.brarenor.learn.style.widget.LottieAssets
import com.brarenor.monthtest.MonthTestColors
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.monthtest.databinding.MonthTestDoneCoverBinding
import com.brarenor.monthtest.databinding.ActivitySubjectBinding
import com.orhanobut.logger.Logger
import com.brarenor.base.data.ViewModelFactory

class SubjectActivity : BaseActivity() {
    private var taskId = 0L

    private val viewModel by viewModels<SubjectViewModel> {
        ViewModelFactory(MonthTestRepository)
    }

    private var pagerAdapter: StudiedPagerAdapter? = null

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            Logger.log(Log.ERROR, "AppLog", "onPageSelected pos=$position", null)
            // Pager positions count from 0 but progress counts from 1, so position 2 shows
            // progress 3.
            vb.progressView.setProgress(position + 1)
            // 对应页面被选中
            studyItem(position)
        }
    }

    private lateinit var vb: ActivitySubjectBinding

    override fun createContentView(): View {
        vb = ActivitySubjectBinding.inflate(layoutInflater)
        return vb.root
    }

    fun getStatusBarColor(): Int? {
        return ContextCompat.getColor(this, MonthTestColors.statusBar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is registered before refresh, so the loading dialog shown below is
        // dismissed on any result, but only a success builds the pager.
        viewModel.subjects.observe(this) {
            dismissLoading()
            handleResource(it,
                    onSuccess = { subjects ->
                        setupPager(subjects)
                    }
            )
        }
        showLoading("", true)
        viewModel.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        vb.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onStop() {
        super.onStop()
        pauseNearbyPages()
    }


    override fun initView() {
        vb.viewPager.registerOnPageChangeCallback(pageChangeListener)
        vb.viewPager.setUserInputEnabled(false)
    }

    fun isTransparentStatusBar(): Boolean {
        return true
    }

    fun getTitleBarColor(): Int {
        return Color.WHITE
    }

    override fun initExtras(bundle: Bundle?) {
        intent.let {
            // A missing extra leaves taskId at 0, and that value is still passed to loadTask in
            // initData.
            taskId = it.getLongExtra("taskId", 0)
        }
    }

    override fun initData() {
        viewModel.loadTask(taskId)
    }

    private fun setupPager(list: ArrayList<MonthTestSubjectItem>) {
        vb.progressView.setMaxValue(list.size)
        // Progress starts at 1 without animating, matching the first page.
        vb.progressView.setProgress(1, false)

        pagerAdapter = StudiedPagerAdapter(this, list)

        // Keeps up to three pages on each side of the current one retained instead of recreated
        // when paging.
        vb.viewPager.setOffscreenPageLimit(3)
        vb.viewPager.setAdapter(pagerAdapter)
    }

    fun nextOrFinish() {
        // The last index is checked against the view model's count, not the adapter's. With 5
        // subjects, currentItem 4 equals 5 - 1, so the cover is shown instead of moving on.
        if (vb.viewPager.currentItem == viewModel.getSubjectCount() - 1) {
            showDoneCover()
        } else {
            vb.viewPager.setCurrentItem(vb.viewPager.currentItem + 1)
        }
    }

    private fun showDoneCover() {
        // Inflates doneCover and binds the inflated view so that its animation and exit button can
        // be reached.
        val coverBinding = MonthTestDoneCoverBinding.bind(vb.doneCover.inflate())
        val jsonLottieView = coverBinding.lottieView.apply {
            val assets = LottieAssets.passedAsset()
            setAnimation(assets.animationName())
            imageAssetsFolder = assets.imagesFolder()
            // The animation loops until the exit button cancels it.
            setRepeatCount(LottieDrawable.INFINITE)
            playAnimation()
        }
        coverBinding.imavResultExit.bindClick {
            if (jsonLottieView.isAnimating) {
                jsonLottieView.cancelAnimation()
            }
            this.finish()
        }
    }

    private fun studyItem(pos: Int) {
        Logger.log(Log.ERROR, "AppLog", "studyItem() called with: pos = $pos", null)
        if (null == pagerAdapter) {
            return
        }
        // 1. 暂停前后相邻的Fragment
        pausePage(pos - 1)
        pausePage(pos + 1)
        // 2. 找到对应数字的Fragment 并播放
        pagerAdapter?.getFragment(pos)?.play()
    }

    private fun pausePage(position: Int) {
        val fragment = pagerAdapter ?: return
        fragment.getFragment(position)?.pause()
    }

    // 暂停当前页面及前后相邻页面
    private fun pauseNearbyPages() {
        if (null == pagerAdapter) {
            return
        }

        // Called from onStop, so the current page and both of its neighbours pause when the screen
        // stops.
        val idx = vb.viewPager.currentItem
        //.获取当前元素的index 前一个元素
        pausePage(idx - 1)
        //.暂停当前元素
        pausePage(idx)
        //. 下一个元素
        pausePage(idx + 1)
    }

    companion object SubjectLauncher {
        /**
         * 启动入口
         */
        fun start(
            context: Context,
            taskId: Long
        ) {
            context.startActivity(
                Intent(context, SubjectActivity::class.java).also { intent ->
                    intent.putExtra("taskId", taskId)
                }
            )
        }
    }
}
