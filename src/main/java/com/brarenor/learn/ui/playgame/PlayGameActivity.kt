/*
 * Runs a paged homework session: it loads the pages for one homework id through the view model and
 * shows them in a ViewPager. When the last page is passed, it stops a duration record and submits
 * the homework. Page changes flow from the pager listener into currentPage, the view model, and
 * visibility callbacks on the adapter's weakly held fragments. Observers attached in onCreate
 * drive the progress bar, the page list and the submit result, and they need mPlayGameViewModel
 * and mAdapter to be initialised already. Fragments are marked invisible on pause and destroy, and
 * the current one is shown again on resume.
 */
package com.brarenor.learn.ui.playgame

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import cd.HomeworkRoutes
import cd.PageHost
import cd.ResultNavigator
import com.brarenor.base.duration3.DurationMode
import com.brarenor.base.widget.SwipeDirection
import com.brarenor.model.ApiHomeworkSubmit
import dd.setupScroller
import dd.simpleDialog2
import dd.throttleClick
import df.PlayGameViewModel
import gd.NextCategoryEvent
import gd.RxBus
import hd.PageLifecycleHelper
import java.lang.ref.WeakReference
import jd.BaseActivity
import jd.runDelayed
import re.ColorRes
import te.ActivityPlayGameBinding
import xf.PageVisibility
import xf.StudiedPagerAdapter

/**
 * Also acts as a PageHost, exposing its lifecycle and a way to close itself.
 */
class PlayGameActivity : BaseActivity(), PageHost {

    private lateinit var viewBinding: ActivityPlayGameBinding
    private lateinit var mPlayGameViewModel: PlayGameViewModel
    private lateinit var mAdapter: StudiedPagerAdapter

    /**
     * Stays 0 when the launching intent carries no homeworkId extra.
     */
    private var homeworkId: Long = 0L
    /**
     * Set from the loaded page list; goToNextPage compares currentPage + 1 against it, so with 5
     * pages index 4 is treated as the last page.
     */
    private var pageCount: Int = 0
    private var currentPage: Int = 0

    private var showAllItemCompleteAnimation = false

    companion object {

        /**
         * The extra keys written here must match those read in readIntentExtras.
         */
        fun start(context: Context, homeworkId: Long, showAllItemCompleteAnimation: Boolean) {
            val intent = Intent(context, PlayGameActivity::class.java)
            intent.putExtra("homeworkId", homeworkId)
            intent.putExtra("showHomeworkAllItemCompleteAnimation", showAllItemCompleteAnimation)
            context.startActivity(intent)
        }
    }

    override fun statusBarColor(): Int? = ContextCompat.getColor(this, ColorRes.playGameStatusBar)

    /**
     * Returns -1 because the content view comes from createContentView through view binding
     * instead.
     */
    override fun layoutResId(): Int = -1

    override fun createContentView(): View {
        viewBinding = ActivityPlayGameBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun readIntentExtras(bundle: Bundle?) {
        homeworkId = intent.getLongExtra("homeworkId", 0)
        showAllItemCompleteAnimation = intent.getBooleanExtra("showHomeworkAllItemCompleteAnimation", false)
    }

    override fun initViewModel() {
        mPlayGameViewModel = PlayGameViewModel.create(this)
    }

    override fun initViews() {
        mAdapter = StudiedPagerAdapter(supportFragmentManager)
        viewBinding.viewPager.adapter = mAdapter
        viewBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Updates currentPage first so that goToNextPage and onResume act on the newly
            // selected index.
            override fun onPageSelected(position: Int) {
                currentPage = position
                refreshPageState(position)
                mPlayGameViewModel.setCurrentPage(position)
            }
        })
        viewBinding.viewPager.setupScroller()
        viewBinding.viewPager.setDirection(SwipeDirection.ALL)

        // The click subscription is registered through addDisposable; throttleClick limits
        // repeated taps on the close button.
        addDisposable(viewBinding.imavClose.throttleClick { showExitDialog() })
    }

    /**
     * The positive button closes the activity; the negative button only dismisses the dialog.
     */
    private fun showExitDialog() {
        simpleDialog2 {
            title("退出提示")
            message("你正在学习，确定离开吗？")

            positive {
                text("确定")
                onClick { d ->
                    d.dismiss()
                    finish()
                }
            }
            negative {
                text("继续")
                onClick { d -> d.dismiss() }
            }
        }
    }

    /**
     * Hides the two neighbouring fragments and shows the selected one, skipping indices with no
     * entry; for position 0, key -1 is absent, page 1 is hidden and page 0 is shown.
     */
    private fun refreshPageState(position: Int) {
        val fragmentMap = mAdapter.fragmentRefs()
        if (fragmentMap.containsKey(position - 1)) {
            setFragmentVisible(fragmentMap[position - 1], false)
        }
        if (fragmentMap.containsKey(position + 1)) {
            setFragmentVisible(fragmentMap[position + 1], false)
        }
        setFragmentVisible(fragmentMap[position])
    }

    /**
     * Does nothing for a missing reference, a cleared weak reference, or a fragment that does not
     * implement PageVisibility.
     */
    private fun setFragmentVisible(fragmentRef: WeakReference<Fragment>?, visible: Boolean = true) {
        if (fragmentRef == null) {
            return
        }
        val fragment = fragmentRef.get() ?: return
        if (fragment is PageVisibility) {
            if (visible) {
                fragment.onPageVisible()
            } else {
                fragment.onPageInvisible()
            }
        }
    }

    /**
     * Does not call super, so Back always goes through the exit confirmation.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPlayGameViewModel.progress.observe(this, Observer { resource ->
            handleResource(resource) {
                // The pair holds done and total; with 3 of 10 the bar is set to (3/10)*1000 = 300
                // on a 0..1000 scale, while 0 done hides the whole progress group.
                if (it.first != 0) {
                    viewBinding.tvProgress.visibility = View.VISIBLE
                    viewBinding.tvProgress.text = "${it.first}/${it.second}"
                    viewBinding.progressBar.visibility = View.VISIBLE
                    viewBinding.progressBackground.visibility = View.VISIBLE
                    viewBinding.progressBar.updateProgress(((it.first.toFloat() / it.second) * 1000).toInt(), true)
                } else {
                    viewBinding.tvProgress.visibility = View.INVISIBLE
                    viewBinding.progressBar.visibility = View.INVISIBLE
                    viewBinding.progressBackground.visibility = View.INVISIBLE
                }
            }
        })
        mPlayGameViewModel.pages.observe(this, Observer { resource ->
            handleResource(resource) {
                // Starts the duration record before the pages are installed; pageCount must be
                // updated here for the last-page check to work.
                openHomeworkResult()
                mPlayGameViewModel.onPagesLoaded()
                mAdapter.setPages(it)
                mAdapter.notifyDataSetChanged()
                pageCount = it.size
                // ViewPager does not fire onPageSelected for its initial item, so page 0 is made
                // visible explicitly after a 200 ms delay.
                runDelayed(200L, { refreshPageState(0) })
            }
        })
        mPlayGameViewModel.submit.observe(this, Observer { resource ->
            handleResource(resource) {
                // A successful submission arrives here after goToNextPage has passed the last
                // page.
                showExitCover(it)
            }
        })
        PageLifecycleHelper.execute(this) {
            mPlayGameViewModel.loadPages(homeworkId)
        }
    }

    override fun isTransparentStatusBar() = true

    /**
     * Rain is shown only when the launching intent requested it; "next" posts a NextCategoryEvent
     * for the submission's next category before finishing.
     */
    private fun showExitCover(submit: ApiHomeworkSubmit) {
        viewBinding.exitCover.visibility = View.VISIBLE
        viewBinding.exitCover.configure(
            showRain = showAllItemCompleteAnimation,
            layoutShowDoneListener = {
                finish()
            },
            layoutNextListener = {
                RxBus.post(NextCategoryEvent.create(submit.nextCategory))
                finish()
            }
        )
    }

    /**
     * Uses the same homework key as stopRecord in goToNextPage; if the two keys differed, the
     * recorded value would not pair up.
     */
    private fun openHomeworkResult() {
        ResultNavigator.startRecord(
            activity = this,
            url = HomeworkRoutes.homeworkKey(homeworkId),
            mode = DurationMode.MERGE
        )
    }

    /**
     * On the last page, the value delivered by stopRecord is submitted, and the result comes back
     * through the submit observer; otherwise the pager advances with animation.
     */
    fun goToNextPage() {
        if (currentPage + 1 == pageCount) {
            // Last page: stop recording and submit with the recorded value
            ResultNavigator.stopRecord(
                url = HomeworkRoutes.homeworkKey(homeworkId)
            ) {
                mPlayGameViewModel.submitHomework(it)
            }
        } else {
            viewBinding.viewPager.setCurrentItem(currentPage + 1, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseFragments()
    }

    /**
     * Pausing marks every tracked fragment invisible, and onResume shows only the current page
     * again.
     */
    override fun onPause() {
        super.onPause()
        releaseFragments()
    }

    override fun onResume() {
        super.onResume()
        refreshPageState(currentPage)
    }

    /**
     * Walks every entry in the adapter's reference map, including neighbours, and notifies each
     * live fragment that it is invisible.
     */
    private fun releaseFragments() {
        val fragmentMap = mAdapter.fragmentRefs()
        for (key in fragmentMap.keys) {
            setFragmentVisible(fragmentMap[key], false)
        }
    }

    override fun hostLifecycle(): Lifecycle = lifecycle

    override fun closePage() {
        finish()
    }

}
