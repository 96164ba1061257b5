/*
 * Fills a points_item_record row from one ApiRecordList: the goods image URI into a Fresco
 * SimpleDraweeView, the goods name, and the exchange time.
 */
package com.brarenor.points.ui.recordlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ApiRecordList
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One exchange record: the goods' picture and name and when they were exchanged.
 */
class RecordItemBinder : ItemViewBinder<ApiRecordList, RecordItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.points_item_record, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ApiRecordList) {
        // Passing the string URI to SimpleDraweeView lets Fresco load the picture, so binding does
        // not wait for the image.
        holder.image.setImageURI(item.goodsImage)
        holder.name.text = item.goodsName
        // changeTime is taken as milliseconds since the epoch and written as year-month-day
        // hour:minute in the device locale and time zone.
        holder.time.text = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(item.changeTime))
    }

    /**
     * Views are looked up once per holder, so later binds only set their content.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(R.id.sdvGoods)
        val name: TextView = itemView.findViewById(R.id.tvGoodsName)
        val time: TextView = itemView.findViewById(R.id.tvChangeTime)
    }
}
