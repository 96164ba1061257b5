/*
 * Shows a picture book's detail screen as two ViewPager2 pages, an info page and a hot-work page,
 * under two tab labels and a sliding indicator. The id read from the launching intent goes to the
 * ActivityChildWorkBinding object obtained in initData, and onResume resets that object and asks
 * it for page 1 each time. Tapping a tab label and swiping the pager both end in selectTab. The
 * page-change callback that handles swipes is registered in setupViews and unregistered in
 * onDestroy.
 */
package com.brarenor.learn.free.ui.picturebookinfo

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.IndexItemTypeEnum
import dd.viewClicksOnce
import jd.BaseActivity
import ob.Logger
import re.ResIds
import te.ActivityPictureBookInfoBinding
import wh.ClickSource
import wh.ClickTracker
import xe.ActivityChildWorkBinding
import yc.ModuleNavigator
import z1.AutoTransition
import z1.TransitionManager
import ze.FavoriteViewModel
import ze.ShareViewModel
import we.PictureBookPagerAdapter

/**
 * Registers this screen with ARouter under this path.
 */
@Route(
    path = "/learn/pictureBookInfo",
    extras = 1
)
class PictureBookInfoActivity : BaseActivity() {
    companion object {

        /**
         * Hands the book id and click source to ModuleNavigator; this class builds no intent
         * itself.
         */
        fun start(context: Context, pictureBookId: Long, source: ClickSource) {
            ModuleNavigator.open(context, pictureBookId, source)
        }
    }

    /**
     * Stays 0 when the launching intent carries no pictureBookId extra.
     */
    private var pictureBookId = 0L

    private lateinit var binding: ActivityPictureBookInfoBinding
    private lateinit var viewModel: ActivityChildWorkBinding

    override fun createContentView(): View {
        binding = ActivityPictureBookInfoBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Returns -1 because the content view comes from the binding inflated in createContentView.
     */
    override fun getLayoutRes(): Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ClickTracker.putParam(
            this, "moduleType", IndexItemTypeEnum.PICTURE_BOOK.name
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same callback instance that setupViews registered, so the pager no longer
        // calls into this destroyed activity.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the object is reset and page 1 is requested
        // again each time.
        viewModel.reset()
        viewModel.loadPage(1)
        viewModel.setPageType(1)
    }

    override fun setupViews() {
        addDisposable(binding.imavClose.viewClicksOnce { finish() })
        // A tap moves the indicator at once and then switches the page; the resulting page change
        // calls selectTab again with the same tab through pageChangeCallback.
        addDisposable(binding.tvPictureBookInfo.viewClicksOnce {
            selectTab(PictureBookTab.INFO)
            binding.viewPager.setCurrentItem(0)
        })
        addDisposable(binding.tvPictureBookHotWork.viewClicksOnce {
            selectTab(PictureBookTab.HOT_WORK)
            binding.viewPager.setCurrentItem(1)
        })
        binding.viewPager.run {
            // Keeps both pages alive off screen, so switching tabs does not recreate them.
            offscreenPageLimit = 2
            adapter = PictureBookPagerAdapter(supportFragmentManager, lifecycle)
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun initData() {
        viewModel = ActivityChildWorkBinding.obtain(this)
        // Both objects are obtained for this activity, but their results are not kept here.
        FavoriteViewModel.obtain(this)
        ShareViewModel.obtain(this)
        viewModel.load(pictureBookId)
    }

    override fun readArguments(extras: Bundle?) {
        pictureBookId = intent.getLongExtra("pictureBookId", 0L)
    }

    override fun isImmersive(): Boolean = true

    /**
     * Maps position 0 to the info tab and every other position to the hot-work tab.
     */
    private val pageChangeCallback = PageChangeCallback {
        Logger.e(6, "YJR", "it = " + it, null)
        selectTab(if (it == 0) PictureBookTab.INFO else PictureBookTab.HOT_WORK)
    }

    /**
     * Turns ViewPager2's page-selected event into a call to a lambda that takes the new position.
     */
    class PageChangeCallback(private val change: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            change(position)
        }
    }

    /**
     * Cloned from the container's constraints on the first selectTab call and reused afterwards,
     * so each later call changes only the indicator's left and right connections.
     */
    private var constraintSet: ConstraintSet? = null

    // Aligns the tab indicator with the left and right edges of the selected tab
    private fun selectTab(tab: PictureBookTab) {
        val cs = constraintSet ?: ConstraintSet().apply {
            clone(binding.container)
            constraintSet = this
        }
        when (tab) {
            PictureBookTab.INFO -> {
                cs.connect(ResIds.pageTabId, ConstraintSet.LEFT, ResIds.infoPageId, ConstraintSet.LEFT)
                cs.connect(ResIds.pageTabId, ConstraintSet.RIGHT, ResIds.infoPageId, ConstraintSet.RIGHT)
            }
            PictureBookTab.HOT_WORK -> {
                cs.connect(ResIds.pageTabId, ConstraintSet.LEFT, ResIds.hotWorkPageId, ConstraintSet.LEFT)
                cs.connect(ResIds.pageTabId, ConstraintSet.RIGHT, ResIds.hotWorkPageId, ConstraintSet.RIGHT)
            }
        }
        // The 100 ms AutoTransition animates the indicator from its old position to its new one
        // when the constraints are applied on the next line.
        TransitionManager.beginDelayedTransition(binding.container, AutoTransition().apply { duration = 100 })
        cs.applyTo(binding.container)
    }
}
