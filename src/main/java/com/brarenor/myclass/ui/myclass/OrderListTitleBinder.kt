/*
 * Binds the title row above the ranking list: two tabs whose selected state follows the item's
 * showGreat flag, with a tap on each going to its own callback.
 */
package com.brarenor.myclass.ui.myclass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.MyClassOrderListTitleBean
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The order list's title with its two choices: the greats ranking and the whole list.
 */
class OrderListTitleBinder(
    private val onSelectGreat: () -> Unit,
    private val onSelectAll: () -> Unit
) : ItemViewBinder<MyClassOrderListTitleBean, OrderListTitleBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.myclass_item_order_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MyClassOrderListTitleBean) {
        // Exactly one tab is selected, as the second takes the negation of the same flag. A tap
        // changes nothing here, so the row updates only when rebound after its callback has
        // changed the data.
        holder.great.isSelected = item.showGreat
        holder.all.isSelected = !item.showGreat
        holder.great.setOnClickListener { onSelectGreat() }
        holder.all.setOnClickListener { onSelectAll() }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val great: TextView = itemView.findViewById(R.id.tvOrderGreat)
        val all: TextView = itemView.findViewById(R.id.tvOrderAll)
    }
}
