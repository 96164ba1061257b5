/*
 * Binds one PointsGoods into points_item_goods. The image URI goes to a Fresco SimpleDraweeView,
 * the name to text, and the score through a string resource. A tap starts ConvertGoodsActivity
 * with the goods id.
 */
package com.brarenor.points.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.PointsGoods
import com.brarenor.offline.R
import com.brarenor.points.ui.convert.ConvertGoodsActivity
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder

/**
 * One article of the points shop; a tap exchanges it on the exchange page.
 */
class PointsGoodsBinder : ItemViewBinder<PointsGoods, PointsGoodsBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.points_item_goods, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: PointsGoods) {
        holder.image.setImageURI(item.goodsImage)
        holder.name.text = item.goodsName
        // The score is filled into the points_goods_score format string, so the wording around the
        // number lives in resources.
        holder.score.text = holder.itemView.context.getString(R.string.points_goods_score, item.score)
        // The listener is set again on every bind; without that, a recycled row would open the
        // goods it showed before.
        holder.itemView.setOnClickListener {
            ConvertGoodsActivity.start(it.context, item.id)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: SimpleDraweeView = itemView.findViewById(R.id.sdvGoods)
        val name: TextView = itemView.findViewById(R.id.tvGoodsName)
        val score: TextView = itemView.findViewById(R.id.tvGoodsScore)
    }
}
