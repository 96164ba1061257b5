/*
 * Supplies a fixed number of sentence pages to a ViewPager. Each page is inflated from one layout,
 * and its views are gathered into a DubbingLayoutViewHolder for that position. The holder's three
 * clicks are forwarded to the callback, and the holder is registered with DubbingPlayManager under
 * its position. When the pager drops a page, the registration for that position is removed before
 * the view leaves the container, so each attach is matched by a detach.
 */
package com.brarenor.learn.style.ui.dubbing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.PagerAdapter
import com.brarenor.learn.style.audio.DubbingPlayManager
import com.brarenor.learn.style.ui.activity.DubbingItemListener
import com.brarenor.learn.style.viewmodel.DubbingLayoutViewHolder
import com.brarenor.learn.style.widget.GoDubbingProgressBar
import com.brarenor.offline.R

/**
 * One page per sentence to dub. Each page is bound to the sentence at its position (from the view
 * model bound to [DubbingPlayManager]) and registered there, so the manager can drive its buttons,
 * animations and progress; its clicks go to [callback].
 */
class DubbingPagerAdapter(private val count: Int, private val callback: DubbingPageCallback) : PagerAdapter() {

    /**
     * The count is fixed when the adapter is made.
     */
    override fun getCount(): Int = count

    /**
     * A page's key object is its root view, which is what instantiateItem returns.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.yjr_learn_style_item_go_dubbing_page, container, false)
        // The holder keeps the page's position for the page's whole life.
        val holder = DubbingLayoutViewHolder(
            position,
            view.findViewById<TextView>(R.id.textNum),
            view.findViewById(R.id.vPlayOriginVoice),
            view.findViewById<ImageView>(R.id.imavPlayOriginVoice),
            view.findViewById<TextView>(R.id.tvText1),
            view.findViewById<TextView>(R.id.tvText2),
            view.findViewById(R.id.vRecordVoiceBg),
            view.findViewById<ImageView>(R.id.imavRecordVoice),
            view.findViewById(R.id.vPlayRecordVoiceBg),
            view.findViewById<ImageView>(R.id.imavPlayRecordVoice),
            view.findViewById<TextView>(R.id.tvCanUseTime),
            view.findViewById<GoDubbingProgressBar>(R.id.dubbingProgressBar),
            view.findViewById<Group>(R.id.groupStar),
            view.findViewById<ImageView>(R.id.imavDubbingStar1),
            view.findViewById<ImageView>(R.id.imavDubbingStar2),
            view.findViewById<ImageView>(R.id.imavDubbingStar3)
        )
        // The row listener's click, play and remove map to playing the original line, recording
        // and playing the own recording, matching what each DubbingPageCallback method stands for.
        holder.setClickListeners(object : DubbingItemListener {
            override fun onItemClick(position: Int) = callback.onComplete(position)

            override fun onItemPlay(position: Int) = callback.onRestart(position)

            override fun onItemRemove(position: Int) = callback.onSwitch(position)
        })
        // This is paired with detach in destroyItem for the same position, and the total count
        // goes along with it.
        DubbingPlayManager.attach(position, holder, count)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        DubbingPlayManager.detach(position)
        // The cast holds because instantiateItem returned the inflated view as this page's object.
        container.removeView(`object` as View)
    }
}
