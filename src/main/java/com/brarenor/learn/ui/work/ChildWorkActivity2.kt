/*
 * Shows one child's works in a three-page pager (趣秀, 绘本, 配音), with a tab header, a profile header
 * and a follow button. The pager and the tab clicks both drive showTab, which highlights one tab.
 * The view model's LiveData fill in the profile and the follow button. An event-bus channel
 * supplies the 趣秀 count. childId is read from the intent and shared by the pager adapter, the view
 * model loads, the follow toggle and the own-child check.
 */
package com.brarenor.learn.ui.work

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.learn.model.ApiChildProfile
import com.brarenor.model.ApiChildrenFollowing
import com.brarenor.model.ApiFansFollowed
import com.brarenor.third.mta.ClickParamKeyEnum
import com.brarenor.user.bean.AppUserData
import dd.DateFormatter
import dd.ImageLoader
import dd.ViewClickBinder
import di.UserRepository
import jd.BaseActivity
import jd.ToastUtil
import re.ColorRes
import te.ActivityChildWorkBinding
import wd.EventMessage
import wh.ClickTracker
import xc.EventBus
import xe.ChildWorkViewModel
import yc.ChildRouter
import zb.ScreenUtil
import zf.StudiedPagerAdapter

/**
 * 孩子的作品
 */
@Route(path = "/learn/free/childWork", extras = 1)
class ChildWorkActivity2 : BaseActivity() {

    /**
     * Opening this screen is handed to ChildRouter with only the child id.
     */
    companion object Launcher {
        fun start(context: Context, childId: Long) {
            ChildRouter.openChildWork(childId)
        }
    }

    /**
     * Set in createContentView; reading it earlier throws, because lateinit properties fail on
     * access before assignment.
     */
    private lateinit var binding: ActivityChildWorkBinding

    private lateinit var viewModel: ChildWorkViewModel

    /**
     * Stays 0 when the intent has no "childId" extra.
     */
    private var childId: Long = 0

    /**
     * Reads the activity's intent, not the bundle argument.
     */
    override fun readIntentExtras(bundle: Bundle?) {
        if (intent.hasExtra("childId")) {
            childId = intent.getLongExtra("childId", 0)
        }
    }

    override fun getTopOffset(): Int {
        return -1
    }

    override fun createContentView(): View {
        binding = ActivityChildWorkBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setupViews() {

        val statusBarHeight = ScreenUtil.getStatusBarHeight(this)

        // On a pad, the spacer takes the status bar height and the status bar is coloured and made
        // transparent. Elsewhere the spacer is a 1-pixel strip.
        if (ToastUtil.isPad()) {
            binding.statusBarSpace.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight
            )
            ScreenUtil.setStatusBarColor(this, ContextCompat.getColor(this, ColorRes.statusBar))
            ScreenUtil.setTransparentStatusBar(this)
        } else {
            binding.statusBarSpace.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                1
            )
        }
        // Applied on both branches; LinearLayout params mean titleBar's parent must be a
        // LinearLayout.
        binding.titleBar.layoutParams = LinearLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            statusBarHeight
        )

        // Each click binding's returned handle is passed to addDisposable.
        addDisposable(ViewClickBinder.bindClick(binding.imavBack) { finish() })
        // The adapter gets childId as it stands at this point, so pages load that child's works.
        binding.viewPager.adapter = StudiedPagerAdapter(this, childId)
        // Swipes and setCurrentItem calls both end here, so the tab highlight follows the page
        // whichever way it changed. The tab clicks below rely on this and only move the pager.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                showTab(position)
            }
        })
        // With the three tab positions used here, every page stays within the limit of the current
        // one, so switching tabs keeps pages alive.
        binding.viewPager.offscreenPageLimit = 3
        // Tab indices 0, 1 and 2 must match the adapter's page order and the cases in showTab.
        addDisposable(ViewClickBinder.bindClick(binding.tvTabEnjoyShow) {
            ClickTracker.track(this, ClickParamKeyEnum.WORK_CLICK, "趣秀")
            binding.viewPager.setCurrentItem(0)
        })
        addDisposable(ViewClickBinder.bindClick(binding.tvTabPictureBook) {
            ClickTracker.track(this, ClickParamKeyEnum.WORK_CLICK, "绘本")
            binding.viewPager.setCurrentItem(1)
        })
        addDisposable(ViewClickBinder.bindClick(binding.tvTabDubbing) {
            ClickTracker.track(this, ClickParamKeyEnum.WORK_CLICK, "配音")
            binding.viewPager.setCurrentItem(2)
        })
        addDisposable(ViewClickBinder.bindClick(binding.btnFocus) {
            viewModel.toggleFollow(childId)
        })
        addDisposable(ViewClickBinder.bindClick(binding.imavBack) {
            onBackPressed()
        })

        // Sets the first highlight before any page callback has fired.
        showTab(0)

        // For example, a current user with childId 42 viewing child 42 sees no follow button and
        // triggers no loadChildWork. Any other id shows the button and loads.
        UserRepository.currentUser().observe(this, Observer { data: AppUserData ->
            if (childId == data.childId) {
                binding.btnFocus.visibility = View.GONE
            } else {
                binding.btnFocus.visibility = View.VISIBLE
                viewModel.loadChildWork(childId)
            }
        })
    }

    override fun initViewModel() {
        viewModel = ChildWorkViewModel.of(this)
    }

    /**
     * Only one tab is highlighted; a position outside 0..2 leaves every tab as it was.
     */
    private fun showTab(position: Int) {
        when (position) {
            0 -> {
                highlightTab(binding.tvTabEnjoyShow, binding.tvTabEnjoyShowTab)
                deselectTab(binding.tvTabPictureBook, binding.tvTabPictureBookTab)
                deselectTab(binding.tvTabDubbing, binding.tvTabDubbingTab)
            }
            1 -> {
                deselectTab(binding.tvTabEnjoyShow, binding.tvTabEnjoyShowTab)
                highlightTab(binding.tvTabPictureBook, binding.tvTabPictureBookTab)
                deselectTab(binding.tvTabDubbing, binding.tvTabDubbingTab)
            }
            2 -> {
                deselectTab(binding.tvTabEnjoyShow, binding.tvTabEnjoyShowTab)
                deselectTab(binding.tvTabPictureBook, binding.tvTabPictureBookTab)
                highlightTab(binding.tvTabDubbing, binding.tvTabDubbingTab)
            }
        }
    }

    /**
     * Public so other code holding this activity can set the tab label; count 5 gives "配音(5)".
     */
    @SuppressLint("SetTextI18n")
    fun setDubbingCount(count: Int) {
        binding.tvTabDubbing.text = "配音($count)"
    }

    /**
     * Same pattern as setDubbingCount; count 12 gives "绘本(12)".
     */
    @SuppressLint("SetTextI18n")
    fun setPictureBookCount(count: Int) {
        binding.tvTabPictureBook.text = "绘本($count)"
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The viewModel must already be assigned here, since it is lateinit and is read right
        // after super.onCreate.
        viewModel.profile().observe(this, Observer {
            observeResource(it) { child: ApiChildProfile ->
                ImageLoader.load(binding.sdvUserAvatar, child.avatar)
                binding.tvNickname.text = child.nickname
                // Gender 1 gives the prefix "男 · ", 2 gives "女 · ", and any other value gives no
                // prefix. For example, gender 2 renders "女 · " followed by the formatted birthday.
                val genderText = when (child.gender) {
                    1 -> "男 · "
                    2 -> "女 · "
                    else -> ""
                }
                binding.tvGender.text = genderText + DateFormatter.format(child.birthday)
            }
        })
        // A null message is ignored. The value is inserted as-is, so an empty value renders
        // "趣秀()".
        EventBus.observe("childEnjoyShowWorkCount").observe(this, Observer { message: EventMessage? ->
            if (message != null) {
                binding.tvTabEnjoyShow.text = "趣秀(${message.value})"
            }
        })

        // Both this source and fansFollowed style the same button, so whichever one posts last
        // sets its text and colours.
        viewModel.childFollowing().observe(this, Observer {
            observeResource(it) { apiChildrenFollowing: ApiChildrenFollowing ->
                if (apiChildrenFollowing.following) {
                    binding.btnFocus.setText("已关注")
                    binding.btnFocus.setStrokeColorResource(ColorRes.followed)
                    binding.btnFocus.setTextColor(ContextCompat.getColor(this, ColorRes.followed))
                } else {
                    binding.btnFocus.setText("关注")
                    binding.btnFocus.setStrokeColorResource(ColorRes.unfollowed)
                    binding.btnFocus.setTextColor(ContextCompat.getColor(this, ColorRes.unfollowed))
                }
            }
        })

        // Uses the same two styles as childFollowing, keyed on followed instead of following.
        viewModel.fansFollowed().observe(this, Observer {
            observeResource(it) { apiFansFollowed: ApiFansFollowed ->
                if (apiFansFollowed.followed) {
                    binding.btnFocus.setText("已关注")
                    binding.btnFocus.setStrokeColorResource(ColorRes.followed)
                    binding.btnFocus.setTextColor(ContextCompat.getColor(this, ColorRes.followed))
                } else {
                    binding.btnFocus.setText("关注")
                    binding.btnFocus.setStrokeColorResource(ColorRes.unfollowed)
                    binding.btnFocus.setTextColor(ContextCompat.getColor(this, ColorRes.unfollowed))
                }
            }
        })

        // Requested after all observers are registered, using childId as read from the intent.
        viewModel.loadData(childId)
    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so the tab row does not shift
     * between selections.
     */
    private fun deselectTab(textView: TextView, underline: View) {
        textView.setTextColor(ContextCompat.getColor(this, ColorRes.tabUnselected))
        underline.visibility = View.INVISIBLE
    }

    /**
     * Counterpart of deselectTab, using the selected colour and showing the underline.
     */
    private fun highlightTab(textView: TextView, underline: View) {
        textView.setTextColor(ContextCompat.getColor(this, ColorRes.tabSelected))
        underline.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // After the base teardown, posts an empty value on the channel that carries the 趣秀 count.
        EventBus.post(EventMessage("childEnjoyShowWorkCount", ""))
    }
}
