/*
 * Fills a points_item_mine_points row from one ApiMinePoints: the tips text, the created time to
 * the minute in the device locale, and the signed score.
 */
package com.brarenor.points.ui.minepoints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ApiMinePoints
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One row of the points history: what the points were for, when, and how many were earned (+) or spent (-).
 */
class MinePointsItemBinder : ItemViewBinder<ApiMinePoints, MinePointsItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.points_item_mine_points, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ApiMinePoints) {
        holder.content.text = item.tipsContent
        // created is passed to Date as milliseconds since the epoch and shown in the device time
        // zone; a new formatter is built on each bind.
        holder.time.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(item.created))
        // A sign is added only to positive values, since toString already writes the minus: 5
        // shows +5, -3 shows -3, 0 shows 0.
        holder.score.text = if (item.prodScore > 0) "+${item.prodScore}" else item.prodScore.toString()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val content: TextView = itemView.findViewById(R.id.tvContent)
        val time: TextView = itemView.findViewById(R.id.tvTime)
        val score: TextView = itemView.findViewById(R.id.tvScore)
    }
}
