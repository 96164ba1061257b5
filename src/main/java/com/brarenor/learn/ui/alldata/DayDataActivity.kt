/*
 * Shows a learner's study data by day: a horizontal pager of month pages anchored at page 99 for
 * the current month, a header that tracks the selected month, and a tabbed pager of studied
 * content for today, this week and this month. A popup menu asks the view model for a shareable
 * summary over a chosen range. The activity forwards user actions to DayDataViewModel and reacts
 * to its LiveData streams: share results open ShareStudyDataActivity, page requests move the
 * pager, and homework results fill six duration views. initViewModel must assign the lateinit view
 * model before onCreate registers the observers and loads today's date, or the access throws.
 */
package com.brarenor.learn.ui.alldata

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayoutMediator
import com.brarenor.learn.ui.homeworkresult.ShareStudyDataActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.brarenor.base.helper.click
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ToastUtil
import com.brarenor.base.ui.handleResource
import com.brarenor.learn.databinding.ActivityDayDataBinding
import org.joda.time.DateTime
import com.brarenor.offline.R

@Route(path = "/learn/dayData", extras = 1)
class DayDataActivity: BaseActivity() {
    private lateinit var viewBinding: ActivityDayDataBinding
    private lateinit var dayDataViewModel: DayDataViewModel
    lateinit var dayDataPresenter: DayDataPresenter
    private var dayPagerAdapter: DayPagerAdapter? = null
    private var tabPagerAdapter: StudiedPagerAdapter? = null

    override fun createContentView(): View {
        viewBinding = ActivityDayDataBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    /**
     * Last position reported by monthChangeListener. It stays 0 until the first selection
     * callback, and the pageLiveData observer uses it to skip requests for the page already shown.
     */
    private var currentPage = 0
    private val monthChangeListener = object : ViewPager2.OnPageChangeCallback() {
        @SuppressLint("SetTextI18n")
        override fun onPageSelected(position: Int) {
            currentPage = position
            // Page 99 is the current month; every page away from it shifts by one month
            val monthDate = DateTime.now().plusMonths(position - 100 + 1)
            // Example: page 87 gives a date twelve months back, in a different year, so the label
            // carries the year too. Pages that fall in the current calendar year show only the
            // month.
            if (monthDate.year == DateTime.now().year) {
                viewBinding.tvMonth.text = "${monthDate.monthOfYear}月"
            } else {
                viewBinding.tvMonth.text = "${monthDate.year}年${monthDate.monthOfYear}月"
            }
            // Clears the subtitle of the newly selected page only if the adapter returns one; a
            // null page is skipped.
            dayPagerAdapter?.getPage(position)?.setSubtitle("")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        viewBinding.tvSelectToday.click {
            // Jumps back to page 99, the current month, without animation.
            viewBinding.viewPager.setCurrentItem(99, false)
        }
        viewBinding.menuButton.rightActionClickListener = {
            if (menuWindow == null) {
                val popView = View.inflate(this, R.layout.popup_day_menu, null)
                menuWindow = PopupWindow(
                    popView,
                    QMUIDisplayHelper.dp2px(this, 180),
                    QMUIDisplayHelper.dp2px(this, 160),
                    true
                )
                // Range 1 = day, 2 = week, 3 = month
                val tvToday = popView.findViewById<View>(R.id.tvToday)
                tvToday.click {
                    // Each range choice shows loading, which the shareResultLiveData observer
                    // dismisses together with the menu.
                    showLoading("", false)
                    dayDataViewModel.selectRange(1)
                }
                val tvWeek = popView.findViewById<View>(R.id.tvWeek)
                tvWeek.click {
                    showLoading("", false)
                    dayDataViewModel.selectRange(2)
                }
                val tvMonth = popView.findViewById<View>(R.id.tvMonth)
                tvMonth.click {
                    showLoading("", false)
                    dayDataViewModel.selectRange(3)
                }
            }
            PopupWindowCompat.showAsDropDown(menuWindow!!, viewBinding.menuButton, 0, 0, Gravity.END)
        }
        dayPagerAdapter = DayPagerAdapter(this)
        viewBinding.viewPager.adapter = dayPagerAdapter
        // Starting at page 99 leaves both earlier and later months reachable by swiping.
        viewBinding.viewPager.setCurrentItem(99, false)
        viewBinding.viewPager.registerOnPageChangeCallback(monthChangeListener)
        // Sets the label for the starting month directly, because the callback is registered only
        // after the jump to page 99.
        viewBinding.tvMonth.text = "${DateTime.now().monthOfYear}月"

        tabPagerAdapter = StudiedPagerAdapter(this)
        viewBinding.subjectPager.adapter = tabPagerAdapter
        // The true argument makes the mediator rebuild the tabs when the adapter's data changes.
        // Titles cover positions 0 to 2, and any other position gets an empty label.
        TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.subjectPager,
            true
        ) { tab, position ->
            tab.text = when (position) {
                0 -> "今日学习"
                1 -> "本周学习"
                2 -> "本月学习"
                else -> ""
            }
        }.attach()
    }

    fun getTitleRes(): Int {
        return -1
    }

    override fun initExtras(bundle: Bundle?) {

    }

    override fun initViewModel() {
        dayDataViewModel = DayDataViewModel.provide(this)
        dayDataPresenter = DayDataPresenter(dayDataViewModel)
    }

    private var menuWindow: PopupWindow? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closes the menu and the loading state before handling the resource, so both close on
        // failure as well as on success. On success the title comes from the range stored in the
        // view model; for example, range 2 gives today's date followed by the week label.
        dayDataViewModel.shareResultLiveData.observe(this) {
            menuWindow?.dismiss()
            dismissLoading()
            handleResource(it) { data ->
                val title = when (dayDataViewModel.getRange()) {
                    1 -> DateTime.now().toString("yyyy年MM月dd日")
                    2 -> "${DateTime.now().toString("yyyy年MM月dd日")} 本周"
                    3 -> "${DateTime.now().toString("yyyy年MM月dd日")} 本月"
                    else -> ""
                }
                ShareStudyDataActivity.start(this, data, title, true)
            }
        }
        dayDataViewModel.pageRequestLiveData.observe(this) {
            dayPagerAdapter?.getPage(it.position)?.setSubtitle("")
        }
        dayDataViewModel.pageLiveData.observe(this) {
            // Ignores requests for the page already shown. Positions 0 and 100 cause no scroll,
            // and any other position scrolls with animation.
            if (currentPage != it) {
                when (it) {
                    0 -> {}
                    100 -> {

                    }
                    else -> {
                        viewBinding.viewPager.setCurrentItem(it, true)
                    }
                }
            }
        }
        dayDataViewModel.homeworkResultLiveData.observe(this) {
            handleResource(it) { dayPager ->
                viewBinding.watchAnimationView.setData(
                    dayPager.allWatchAnimationsDuration,
                    "总看动画时长"
                )
                viewBinding.listenAnimationView.setData(
                    dayPager.allListenAnimationsDuration,
                    "总听动画时长"
                )
                viewBinding.listenTalkView.setData(dayPager.allListenTalkDuration, "总听讲解时长")
                viewBinding.listenSongsView.setData(
                    dayPager.allListenSongsDuration,
                    "总学儿歌时长"
                )
                viewBinding.pictureBookView.setData(
                    dayPager.allListenPictureBookDuration,
                    "总学绘本时长"
                )
                viewBinding.readPlayView.setData(dayPager.allReadPlayDuration, "总爱闯关时长")
            }
        }
        dayDataViewModel.toastLiveData.observe(this) {
            ToastUtil.show(this, it)
        }
        // Loads today's date in yyyy-MM-dd form only after every observer is attached, so the
        // results reach them.
        dayDataViewModel.loadDate(DateTime.now().toString("yyyy-MM-dd"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the page callback that initView registered.
        viewBinding.viewPager.unregisterOnPageChangeCallback(monthChangeListener)
    }
}
