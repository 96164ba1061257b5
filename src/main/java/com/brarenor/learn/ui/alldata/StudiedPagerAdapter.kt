/*
 * Shows three pages of study minutes per kind of task, one page per range, from the map the
 * activity's dayDataPresenter publishes. Each new map replaces the old one and rebinds all pages;
 * a range missing from the map shows zero everywhere.
 */
package com.brarenor.learn.ui.alldata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.learn.widget.DataItem1Layout
import com.brarenor.model.HomeworkResult
import com.brarenor.offline.R

/**
 * The tabs under the calendar: the chosen day's, week's and month's minutes of each kind of task.
 */
class StudiedPagerAdapter(activity: DayDataActivity) : RecyclerView.Adapter<StudiedPagerAdapter.RangePage>() {
    /**
     * Keyed by range 1 to 3; empty until the first map arrives.
     */
    private var ranges: Map<Int, HomeworkResult> = emptyMap()

    init {
        activity.dayDataPresenter.ranges.observe(activity) {
            ranges = it
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = 3

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RangePage =
        RangePage(LayoutInflater.from(parent.context).inflate(R.layout.day_range_page, parent, false))

    /** Page 0 is the day (range 1), 1 the week (2), 2 the month (3). */
    override fun onBindViewHolder(holder: RangePage, position: Int) {
        holder.bind(ranges[position + 1])
    }

    class RangePage(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val items = listOf(R.id.rangeWatchAnimations, R.id.rangeListenAnimations, R.id.rangeListenTalk,
            R.id.rangeListenSongs, R.id.rangeListenPictureBook, R.id.rangeReadPlay).map { itemView.findViewById<DataItem1Layout>(it) }

        /**
         * items, seconds and tips line up by index, so all three lists must keep the same order.
         */
        fun bind(data: HomeworkResult?) {
            val seconds = listOf(data?.watchAnimationsDuration, data?.listenAnimationsDuration, data?.listenTalkDuration,
                data?.listenSongsDuration, data?.listenPictureBookDuration, data?.readPlayDuration)
            val tips = listOf("看动画时长", "听动画时长", "听讲解时长", "学儿歌时长", "学绘本时长", "爱闯关时长")
            for (i in items.indices) {
                // Whole minutes by integer division: 150 seconds show as 2, anything under 60 as
                // 0.
                items[i].setData(((seconds[i] ?: 0L) / 60).toString(), "分钟", tips[i])
            }
        }
    }
}
