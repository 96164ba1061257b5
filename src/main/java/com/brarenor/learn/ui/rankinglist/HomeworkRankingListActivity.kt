/*
 * Shows a homework ranking screen with two pages, personal and class rankings, under a pair of
 * tabs. Callers launch it through start, which puts the homework id and a share title into the
 * intent. readIntentExtras reads them back, initViewModel hands them to the view model, and
 * onCreate then asks it to load data. Tab taps pass page index 0 or 1 to the pager. The page
 * callback then switches the tab header between two layouts that share one ConstraintSet.
 */
package com.brarenor.learn.ui.rankinglist

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import databinding.ActivityHomeworkRankingListBinding
import ext.click
import fragment.ClassRankingFragment
import fragment.PersonalRankingFragment
import res.ColorRes
import res.ResIds
import transition.DefaultTransition
import transition.TransitionHelper
import viewmodel.HomeworkRankingListViewModel

class HomeworkRankingListActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityHomeworkRankingListBinding
    /**
     * Stays 0 until readIntentExtras runs, and is also 0 when the intent carries no id extra.
     */
    private var homeworkId: Long = 0
    private lateinit var homeworkRankingListViewModel: HomeworkRankingListViewModel
    /**
     * Built once from layoutTab on first use and then edited in place by both layout methods, so
     * each call starts from whatever state the previous call left.
     */
    private lateinit var constraintSet: ConstraintSet
    private var sharePicSmallTitle: String = ""

    companion object {
        /**
         * Both extra keys must match the ones read in readIntentExtras, otherwise the values
         * arrive as defaults.
         */
        fun start(context: Context, sharePicSmallTitle: String, homeworkId: Long) {
            val intent = Intent(context, HomeworkRankingListActivity::class.java)
            intent.putExtra("homeworkId", homeworkId)
            intent.putExtra("sharePicSmallTitle", sharePicSmallTitle)
            context.startActivity(intent)
        }
    }

    override fun createView(): View {
        viewBinding = ActivityHomeworkRankingListBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * super.onCreate must already have set the lateinit view model, since reading it earlier
     * throws. Passing false applies the first-tab state without starting a transition.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyLayout(false)
        homeworkRankingListViewModel.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same instance that initViews registered, which is why the callback is
        // kept in a field rather than created inline.
        viewBinding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }

    /**
     * Property initialisers run at construction, before onCreate, so this instance exists by the
     * time initViews registers it.
     */
    private val pageChangeListener = PageChangeListener()

    // Layout for the first page being shown: the first tab is enlarged and raised.
    private fun applyLayout(needAnimator: Boolean = true) {
        // Creating the set lazily lets either layout method be the first one called.
        if (!(this::constraintSet.isInitialized)) {
            constraintSet = ConstraintSet()
            constraintSet.q(viewBinding.layoutTab)
        }
        val tabLeftId = ResIds.tabLeft
        val tabRightId = ResIds.tabRight
        val indicatorId = ResIds.indicator
        val binderId = ResIds.binder
        val dividerStart = 1
        val dividerEnd = 2
        val dividerTop = 3
        val dividerBottom = 4
        constraintSet.t(tabLeftId, dividerStart, binderId, dividerStart)
        constraintSet.t(tabLeftId, dividerEnd, binderId, dividerEnd)
        constraintSet.t(tabLeftId, dividerTop, binderId, dividerTop)
        constraintSet.t(tabLeftId, dividerBottom, binderId, dividerBottom)
        // The 1.125f given to the left tab here and the 1f given to the indicator below are
        // swapped in applyAltLayout, which is what tells the two states apart.
        constraintSet.a0(tabLeftId, 1.125f)
        constraintSet.b0(tabLeftId, 1.125f)

        constraintSet.t(tabRightId, dividerStart, ResIds.secondBinder, dividerStart)
        constraintSet.t(tabRightId, dividerEnd, ResIds.secondBinder, dividerEnd)
        constraintSet.t(tabRightId, dividerBottom, ResIds.secondBinder, dividerBottom)
        constraintSet.t(binderId, dividerTop, ResIds.anchorSelected, dividerBottom)

        constraintSet.t(indicatorId, dividerStart, ResIds.secondBinder, dividerStart)
        constraintSet.t(indicatorId, dividerEnd, ResIds.secondBinder, dividerEnd)
        constraintSet.t(indicatorId, dividerBottom, ResIds.secondBinder, dividerBottom)
        constraintSet.a0(indicatorId, 1f)
        constraintSet.b0(indicatorId, 1f)
        constraintSet.t(ResIds.secondBinder, dividerTop, ResIds.anchorUnselected, dividerBottom)

        // The two text colours are the mirror image of those in applyAltLayout, with the left tab
        // taking the selected colour here.
        viewBinding.tvTabLeft.setTextColor(ContextCompat.b(this, ColorRes.tabSelected))
        viewBinding.tvTabRight.setTextColor(ContextCompat.b(this, ColorRes.tabNormal))

        // Only the onCreate call passes false; page changes rely on the default true, so switching
        // back to the first page animates.
        if (needAnimator) {
            TransitionHelper.beginDelayedTransition(viewBinding.layoutTab, DefaultTransition().apply {
                setDuration(300)
            })
        }
        constraintSet.i(viewBinding.layoutTab)
    }

    // Layout for the second page being shown: the second tab is enlarged and raised.
    private fun applyAltLayout() {
        if (!(this::constraintSet.isInitialized)) {
            constraintSet = ConstraintSet()
            constraintSet.q(viewBinding.layoutTab)
        }
        val tabLeftId = ResIds.tabLeft
        val tabRightId = ResIds.tabRight
        val indicatorId = ResIds.indicator
        val binderId = ResIds.binder
        val dividerStart = 1
        val dividerEnd = 2
        val dividerTop = 3
        val dividerBottom = 4
        constraintSet.t(tabLeftId, dividerStart, binderId, dividerStart)
        constraintSet.t(tabLeftId, dividerEnd, binderId, dividerEnd)
        constraintSet.t(tabLeftId, dividerBottom, binderId, dividerBottom)
        constraintSet.a0(tabLeftId, 1f)
        constraintSet.b0(tabLeftId, 1f)
        constraintSet.t(binderId, dividerTop, ResIds.anchorUnselected, dividerBottom)

        constraintSet.t(indicatorId, dividerStart, ResIds.secondBinder, dividerStart)
        constraintSet.t(indicatorId, dividerEnd, ResIds.secondBinder, dividerEnd)
        constraintSet.t(indicatorId, dividerTop, ResIds.secondBinder, dividerTop)
        constraintSet.t(indicatorId, dividerBottom, ResIds.secondBinder, dividerBottom)
        constraintSet.a0(indicatorId, 1.125f)
        constraintSet.b0(indicatorId, 1.125f)

        constraintSet.t(tabRightId, dividerStart, ResIds.secondBinder, dividerStart)
        constraintSet.t(tabRightId, dividerEnd, ResIds.secondBinder, dividerEnd)
        constraintSet.t(tabRightId, dividerBottom, ResIds.secondBinder, dividerBottom)
        constraintSet.t(ResIds.secondBinder, dividerTop, ResIds.anchorSelected, dividerBottom)

        viewBinding.tvTabLeft.setTextColor(ContextCompat.b(this, ColorRes.tabNormal))
        viewBinding.tvTabRight.setTextColor(ContextCompat.b(this, ColorRes.tabSelected))

        // Unlike applyLayout there is no flag, because this method is only reached from a page
        // change, where an animation is always wanted.
        TransitionHelper.beginDelayedTransition(viewBinding.layoutTab, DefaultTransition().apply {
            setDuration(300)
        })
        constraintSet.i(viewBinding.layoutTab)
    }

    override fun initViews() {
        viewBinding.imavClose.click {
            onBackPressed()
        }
        viewBinding.viewTabLeftBg.click {
            // The tabs use page indexes 0 and 1, the same positions the adapter and
            // PageChangeListener work with.
            viewBinding.viewPager.j(0, true)
        }
        viewBinding.viewTabRightBg.click {
            viewBinding.viewPager.j(1, true)
        }
        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // Fixed at two pages, which matches the two positions PageChangeListener handles.
                return 2
            }

            override fun e(position: Int): Fragment {
                // Position 1 gets the class ranking and every other position, in practice 0, gets
                // the personal ranking.
                return if (position == 1) ClassRankingFragment.newInstance() else PersonalRankingFragment.newInstance()
            }
        }
        viewBinding.viewPager.g(pageChangeListener)
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun c(position: Int) {
            // Any position other than 0 or 1 leaves the tab header unchanged.
            when (position) {
                0 -> {
                    applyLayout()
                }
                1 -> {
                    applyAltLayout()
                }
            }
        }
    }

    /**
     * The id and title only reach the view model if readIntentExtras has run before this method;
     * otherwise it gets 0 and an empty string.
     */
    override fun initViewModel() {
        homeworkRankingListViewModel = HomeworkRankingListViewModel.create(this)
        homeworkRankingListViewModel.setHomeworkId(homeworkId)
        homeworkRankingListViewModel.setSharePicSmallTitle(sharePicSmallTitle)
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun readIntentExtras(savedInstanceState: Bundle?) {
        homeworkId = intent.getLongExtra("homeworkId", 0)
        // The non-null assertion throws if the title extra is missing. start always supplies it,
        // so any other launch path must supply it too.
        sharePicSmallTitle = intent.getStringExtra("sharePicSmallTitle")!!
    }
}
