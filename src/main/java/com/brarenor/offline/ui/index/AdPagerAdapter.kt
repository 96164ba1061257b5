/*
 * Feeds a ViewPager with one page per banner in the given Ad, each page an inflated
 * ConstraintLayout holding one image. The pager calls instantiateItem to build and attach a page,
 * and the page view itself is returned as the page key. isViewFromObject matches a view against
 * that key, and destroyItem detaches it again. A tap on the image picks a target from the banner's
 * action. H5 opens a web page, APP opens a content screen chosen by the item type, and an unknown
 * action opens a web page only when the URL is non-empty.
 */
package com.brarenor.offline.ui.index

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.analytics.BasicPageName
import com.brarenor.analytics.ContentPageName
import com.brarenor.analytics.HomePageName
import com.brarenor.analytics.HomeworkPageName
import com.brarenor.base.helper.ViewClickKt
import com.brarenor.base.ui.WebActivityParam
import com.brarenor.base.ui.YjrWebActivity
import com.brarenor.learn.free.ui.activity.AnimationActivity
import com.brarenor.learn.free.ui.activity.DubbingInfoActivity
import com.brarenor.learn.free.ui.activity.PictureBookInfoActivity
import com.brarenor.learn.model.IndexItemTypeEnum
import com.brarenor.learn.model.LearnSongType
import com.brarenor.learn.model.LearnCommonBeanKt.convertIndexItemTypeEnum
import com.brarenor.learn.style.ui.activity.LearnSongsActivity
import com.brarenor.model.IndexBannerType
import com.brarenor.offline.R
import com.brarenor.offline.bean.Ad

class AdPagerAdapter(private val item: Ad) : PagerAdapter() {

    /**
     * This works because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Only ConstraintLayout keys are removed, and every key instantiateItem returns is one,
        // since it casts the inflated view.
        if (`object` is ConstraintLayout) {
            container.removeView(`object`)
        }
    }

    override fun getCount(): Int {
        return item.banners.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflate = LayoutInflater.from(container.context).inflate(R.layout.item_ipa_ad_item, container, false)
        val contentView = inflate as ConstraintLayout
        val sdvAdPic = contentView.findViewById<SimpleDraweeView>(R.id.sdvAdPic)
        sdvAdPic.setImageURI(item.banners[position].image)
        ViewClickKt.onViewClick(sdvAdPic) {
            // The banner is read again at tap time through the captured position, so the banner
            // list must still hold that index.
            val banner = item.banners[position]
            val bannerType = IndexBannerType.bannerType(banner.action)
            when(bannerType) {
                IndexBannerType.H5 -> sdvAdPic.context.let { YjrWebActivity.start(it, WebActivityParam(banner.url, true)) }
                IndexBannerType.APP -> {
                    // An APP banner with no param does nothing, and item types other than these
                    // four are ignored too.
                    banner.param?.let {
                        when(convertIndexItemTypeEnum(it.type)) {
                            IndexItemTypeEnum.PICTURE_BOOK -> PictureBookInfoActivity.start(container.context, it.id, ContentPageName.INDEX_AD)
                            IndexItemTypeEnum.SONG -> LearnSongsActivity.launch(container.context, it.id, LearnSongType.LEVEL, HomeworkPageName.INDEX_AD)
                            IndexItemTypeEnum.ANIMATION -> AnimationActivity.start(container.context, it.id, HomePageName.INDEX_AD)
                            IndexItemTypeEnum.DUBBING -> DubbingInfoActivity.start(container.context, it.id, BasicPageName.INDEX_AD)
                            else -> {}
                        }
                    }
                }
                IndexBannerType.UNKNOWN -> {
                    // Unknown actions open the URL only when it is neither null nor empty.
                    // Otherwise the tap does nothing.
                    if (!TextUtils.isEmpty(banner.url)) {
                        sdvAdPic.context.let { YjrWebActivity.start(it, WebActivityParam(banner.url, true)) }
                    }
                }
            }
        }
        // The page must be attached before it is returned, and destroyItem later removes this same
        // view.
        container.addView(contentView)
        return contentView
    }

}
