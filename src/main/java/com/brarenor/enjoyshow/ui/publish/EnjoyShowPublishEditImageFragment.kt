/*
 * Shows the publish view model's image URLs in a swipeable pager titled "current / total", and
 * lets the user delete the visible image after a confirmation dialog. The starting page comes from
 * the "pos" argument and is applied only on the first delivery of the list. A deletion records the
 * current index and asks the view model to remove that image. The observer rebuilds the adapter on
 * each list change and then moves to the image before the deleted one. When the last image is
 * removed the fragment goes back.
 */
package com.brarenor.enjoyshow.ui.publish

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.brarenor.base.widget.YjrTitleLayout2
import androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener
import com.brarenor.base.helper.message
import com.brarenor.base.helper.negative
import com.brarenor.base.helper.onClick
import com.brarenor.base.helper.positive
import com.brarenor.base.helper.simpleDialog2
import com.brarenor.base.helper.text
import com.brarenor.base.helper.title
import com.brarenor.enjoyshow.binder.ImagePagerAdapter
import com.brarenor.enjoyshow.viewmodel.EnjoyShowPublishViewModel
import com.brarenor.base.ui.BaseFragment
import com.brarenor.base.ui.handleResource
import com.orhanobut.logger.Logger
import com.brarenor.offline.R

class EnjoyShowPublishEditImageFragment : BaseFragment() {
    private lateinit var viewModel: EnjoyShowPublishViewModel
    private lateinit var viewPager: ViewPager

    override fun initViewModel() {
        viewModel = EnjoyShowPublishViewModel.obtain(activity!!)
    }

    override fun layoutId(): Int {
        return R.layout.en_publish_edit_image_fragment
    }

    /**
     * Starting page read from the arguments; it is reset to NO_POSITION after first use so later
     * list updates do not jump back to it.
     */
    private var position: Int = 0

    // Index of the last deleted image, used to restore the pager once the list is updated
    private var pendingIndex: Int = NO_POSITION
    override fun initParams() {
        position = arguments?.getInt(KEY_POSITION, 0)!!
    }

    private lateinit var titleLayout: YjrTitleLayout2

    override fun initViews() {
        titleLayout = findView(R.id.titleLayout) as YjrTitleLayout2
        viewPager = findView(R.id.viewPager) as ViewPager
        // Keeps the title's 1-based counter in step with swipes; the total is read from the view
        // model on every page change.
        viewPager.addOnPageChangeListener(object : SimpleOnPageChangeListener() { override fun onPageSelected(it: Int) {
            titleLayout.setTitle("${it + 1} / ${viewModel.imageCount()}")
        } })
        titleLayout.rightActionClickListener = {
            simpleDialog2(activity!!) {
                title("提示")

                message("要删除这张照片吗？")

                positive {
                    text("确定")
                    onClick {
                        // Only the index is stored here; the pager is repositioned later, when the
                        // observer receives the shortened list.
                        val i = viewPager.currentItem
                        pendingIndex = i
                        viewModel.deleteImage(i)
                        // With no images left there is nothing to show, so the screen is closed
                        // instead of showing an empty pager.
                        if (viewModel.imageCount() == 0) {
                            activity?.onBackPressed()
                        }
                    }
                }

                negative {
                    text("取消")
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.imageUrls().observe(viewLifecycleOwner) {
            handleResource(it) {
                val images = arrayListOf<String>()
                it.forEachIndexed { index, s ->
                    Logger.log(6, "YJR", "index=$index, url=$s", null)
                    images.add(s)
                }

                // A new adapter is built on every emission, so the page position and title have to
                // be restored by the blocks below.
                viewPager.adapter = ImagePagerAdapter(images, true)

                if (position != NO_POSITION) {
                    titleLayout.setTitle("${position + 1} / ${viewModel.imageCount()}")
                    viewPager.currentItem = position
                    position = NO_POSITION
                }

                // Example: deleting index 3 of 5 images leaves 4, so the title becomes "3 / 4" and
                // the pager shows index 2, the image before the deleted one.
                if (pendingIndex != NO_POSITION && pendingIndex != 0) {
                    titleLayout.setTitle("$pendingIndex / ${viewModel.imageCount()}")
                    viewPager.currentItem = pendingIndex - 1
                    pendingIndex = NO_POSITION
                }

                // Deleting the first image keeps the pager on index 0, now the next image, so only
                // the title is updated.
                if (pendingIndex == 0) {
                    titleLayout.setTitle("1 / ${viewModel.imageCount()}")
                    pendingIndex = NO_POSITION
                }
            }
        }
    }

    private companion object {
        /**
         * Int.MIN_VALUE can never be a page index, so it marks that no start page or deletion is
         * pending.
         */
        const val NO_POSITION = Int.MIN_VALUE
        const val KEY_POSITION = "pos"
    }
}
