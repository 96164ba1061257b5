package com.brarenor.enjoyshow.binder

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.brarenor.httpserver.HostSetting
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Pictures one a page: server urls, or (with [local]) files of the phone. A tap on one calls [click].
 */
class ImagePagerAdapter(
    private val images: List<String>,
    private val local: Boolean = false,
    private val click: () -> Unit = {}
) : PagerAdapter() {

    override fun getCount() = images.size

    // instantiateItem returns the view itself, so an identity check is enough to match a page to
    // its key.
    override fun isViewFromObject(view: View, any: Any) = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = SimpleDraweeView(container.context)
        val url = images[position]
        view.setImageURI(if (local) "file://$url" else HostSetting.rewrite(url))
        view.setOnClickListener { click() }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The key is the view added in instantiateItem, so it can be cast back and removed.
        container.removeView(any as View)
    }
}
