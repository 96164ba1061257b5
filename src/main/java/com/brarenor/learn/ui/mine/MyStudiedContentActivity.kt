/*
 * Shows what the child has studied as a four-page pager under a header of four counters
 * (animation, song, picture book and dubbing) that also act as tabs. The counters are filled from
 * the user view model's children-index data. That data is refreshed on every resume and again
 * whenever the studied-content view model emits on its refresh stream. The title bar's right
 * action confirms and then clears the records of the type for the current page, and page changes
 * restyle the header. The lateinit view models must already be set when onCreate registers its
 * observers right after super.onCreate.
 */
package com.brarenor.learn.ui.mine

import adapter.StudiedPagerAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.model.IndexItemTypeEnum
import com.brarenor.user.bean.ApiChildrenIndex
import common.bind
import common.simpleDialog2
import data.Resource
import databinding.StudiedContentBinding
import res.ColorRes
import user.UserViewModel
import viewmodel.StudiedContentViewModel

@Route(path = "/learn/mineStudied", extras = 1)
class MyStudiedContentActivity : BaseActivity() {

    private lateinit var vb: StudiedContentBinding
    private lateinit var mStudiedContentViewModel: StudiedContentViewModel
    private lateinit var userViewModel: UserViewModel

    override fun getTitleResId() = -1

    override fun createContentView(): View {
        vb = StudiedContentBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun initViewModels() {
        mStudiedContentViewModel = StudiedContentViewModel.get(this)
        userViewModel = UserViewModel.get(this)
    }

    override fun onInitData(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are tied to this activity's lifecycle, so updates arriving while it is
        // stopped are delivered when it starts again.
        userViewModel.childrenIndexLiveData().observe(this) { observeUserChanges(this, it) }
        mStudiedContentViewModel.refreshLiveData().observe(this) { refreshUserOnStudied(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the counters current after studying done on other
        // screens.
        userViewModel.refreshUser()//需要更新统计信息
    }


    private fun observeUserChanges(
        activity: MyStudiedContentActivity,
        resource: Resource<ApiChildrenIndex>
    ) {
        // handleResource runs the block with the loaded index, and the four counters are written
        // in the same order as the pager pages.
        activity.handleResource(resource) {
            vb.tvCount1.text = it.countAnimation.toString()
            vb.tvCount2.text = it.countSong.toString()
            vb.tvCount3.text = it.countPictureBook.toString()
            vb.tvCount4.text = it.countDubbing.toString()
        }
    }

    private fun refreshUserOnStudied(activity: MyStudiedContentActivity, resource: Resource<Any>) {
        // The emitted resource is ignored, so any emission on the refresh stream triggers a user
        // reload that rewrites the counters.
        userViewModel.refreshUser()//需要更新统计信息
    }

    override fun initListeners() {
        vb.titleBar.setRightActionClickListener {
            //清理当前tab学习历史
            val tabName = when (vb.viewPager.currentItem) {
                0 -> "动画片"
                1 -> "儿歌"
                2 -> "绘本"
                3 -> "配音"
                else -> ""
            }
            simpleDialog2(this) {
                setTitle("清理提示")
                setMessage("是否清理 $tabName 学习记录")
                positive {
                    setText("确定")
                    setOnClick {
                        // The page is read again when confirming, not taken from the name chosen
                        // above. A page outside 0..3 falls back to PICTURE_BOOK.
                        val tabIndex = vb.viewPager.currentItem
                        val indexItemType = when (tabIndex) {
                            0 -> IndexItemTypeEnum.ANIMATION
                            1 -> IndexItemTypeEnum.SONG
                            2 -> IndexItemTypeEnum.PICTURE_BOOK
                            3 -> IndexItemTypeEnum.DUBBING
                            else -> IndexItemTypeEnum.PICTURE_BOOK
                        }
                        mStudiedContentViewModel.clearRecords(indexItemType)//发起清理
                    }
                }
                negative {
                    setText("取消")
                }
            }
        }
        vb.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }

        })
        // With the four pages the header addresses, a limit of 5 keeps every page alive, so
        // switching tabs does not rebuild fragments.
        vb.viewPager.offscreenPageLimit = 5//设置左右两边保持在内存中5页
        vb.viewPager.adapter = StudiedPagerAdapter(supportFragmentManager)

        // Each click area only moves the pager; the header is restyled through onPageSelected.
        addClickBinding(vb.vStudyContentClickArea1.bind { vb.viewPager.currentItem = 0 })//动画
        addClickBinding(vb.vStudyContentClickArea2.bind { vb.viewPager.currentItem = 1 })//音乐
        addClickBinding(vb.vStudyContentClickArea3.bind { vb.viewPager.currentItem = 2 })//绘本
        addClickBinding(vb.vStudyContentClickArea4.bind { vb.viewPager.currentItem = 3 })//配音
    }

    /**
     * Pairs each tab's name, count and indicator views. For example, index 2 activates the third
     * triple and deactivates the other three. Any index outside 0..3 returns before touching the
     * styles.
     */
    private fun updateTabs(index: Int) {
        val tabList = listOf(
            Triple(vb.tvName1, vb.tvCount1, vb.tvTab1),
            Triple(vb.tvName2, vb.tvCount2, vb.tvTab2),
            Triple(vb.tvName3, vb.tvCount3, vb.tvTab3),
            Triple(vb.tvName4, vb.tvCount4, vb.tvTab4),
        )
        if (index !in 0..3) return
        tabList.forEachIndexed { idx, its ->
            if (idx == index) {
                setTabActive(its.first, its.second, its.third)
            } else {
                setTabInactive(its.first, its.second, its.third)
            }
        }
    }

    private fun setTabInactive(nameView: TextView, countView: TextView, tabView: View) {
        //无效状态
        val color = ContextCompat.getColor(this, ColorRes.inactiveTab)
        nameView.setTextColor(color)
        countView.setTextColor(color)
        // INVISIBLE rather than GONE keeps the indicator's space, so the header layout does not
        // shift between tabs.
        tabView.visibility = View.INVISIBLE
    }

    private fun setTabActive(nameView: TextView, countView: TextView, tabView: View) {
        //激活状态
        val color = ContextCompat.getColor(this, ColorRes.activeTab)
        nameView.setTextColor(color)
        countView.setTextColor(color)
        tabView.visibility = View.VISIBLE
        // The indicator bar is painted with the same active colour as the text above it.
        tabView.setBackgroundColor(color)
    }

}
