/*
 * Binds the single-text row that closes a list. The holder finds its TextView once at creation,
 * and binding only sets the text.
 */
package com.brarenor.news.ui.aboutme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.NoMoreDataBean
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The end-of-list line; an empty text shows "没有更多了".
 */
class NoMoreDataBinder : ItemViewBinder<NoMoreDataBean, NoMoreDataBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.news_item_no_more, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: NoMoreDataBean) {
        // Only a zero-length string falls back to the default text, so a text made only of spaces
        // is shown as given.
        holder.text.text = if (item.text.isEmpty()) "没有更多了" else item.text
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.tvNoMore)
    }
}
