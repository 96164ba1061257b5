/*
 * Two multitype binders for the month-test list. One fills a row with a test's picture, title,
 * published text and finished or to-do icon, and reports taps on that row. The other shows a count
 * row. Each inflates its own row layout and finds its views once in its ViewHolder.
 */
package com.brarenor.monthtest.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.MonthTestCount
import com.brarenor.model.MonthTestListItem
import com.brarenor.monthtest.MonthTestIcons
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder

/**
 * One month test: picture, title, published date and whether the child finished it; a tap opens it.
 */
class MonthTestListItemBinder(private val onClick: (MonthTestListItem) -> Unit) :
    ItemViewBinder<MonthTestListItem, MonthTestListItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.monthtest_item_list, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MonthTestListItem) {
        holder.pic.setImageURI(item.image)
        holder.title.text = item.title
        holder.published.text = item.published
        // The icon depends on item.finished alone: true picks MonthTestIcons.stateDone, false
        // picks stateTodo.
        holder.state.setImageResource(if (item.finished) MonthTestIcons.stateDone else MonthTestIcons.stateTodo)
        // A new listener is set on each bind, so a recycled row reports the item it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pic: SimpleDraweeView = itemView.findViewById(R.id.sdvPic)
        val title: TextView = itemView.findViewById(R.id.tvTitle)
        val published: TextView = itemView.findViewById(R.id.tvPublished)
        val state: ImageView = itemView.findViewById(R.id.ivState)
    }
}

/** The number of tests taken, above the list. */
class MonthTestCountBinder : ItemViewBinder<MonthTestCount, MonthTestCountBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.monthtest_item_count, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MonthTestCount) {
        // Label and number are joined with nothing between them, so text "Taken: " and count 5
        // give "Taken: 5"; any space must already be in text.
        holder.count.text = "${item.text}${item.count}"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val count: TextView = itemView.findViewById(R.id.tvCount)
    }
}
