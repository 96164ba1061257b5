/*
 * Pairs a one-string row model with its MultiType binder. The binder inflates points_item_message
 * and copies the message into tvMessage on each bind.
 */
package com.brarenor.points.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * A list row that only shows a message, e.g. in place of an empty list.
 */
data class MessageItem(val message: String)

/**
 * Once registered with a MultiTypeAdapter for MessageItem, it lets a message sit in the same Items
 * list as the other rows.
 */
class MessageItemBinder : ItemViewBinder<MessageItem, MessageItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.points_item_message, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MessageItem) {
        holder.message.text = item.message
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val message: TextView = itemView.findViewById(R.id.tvMessage)
    }
}
