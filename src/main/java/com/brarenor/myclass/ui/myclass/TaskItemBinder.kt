/*
 * Binds one ranked member row of the class page: rank, avatar, nickname and a count that shows
 * likes or learning time according to the item's own showGreat flag. A tap is passed to the
 * callback with the row's position.
 */
package com.brarenor.myclass.ui.myclass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ClassIndexTaskListItemBean
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * One member in the order list: rank, avatar, name and the greats or the minutes learnt.
 */
class TaskItemBinder(
    private val onClick: (Int, ClassIndexTaskListItemBean) -> Unit
) : ItemViewBinder<ClassIndexTaskListItemBean, TaskItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.myclass_item_task, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ClassIndexTaskListItemBean) {
        holder.rank.text = item.rank.toString()
        holder.avatar.setImageURI(item.avatar)
        holder.nickname.text = item.nickname
        // The time is countDuration divided by 60 and shown with 分钟; with whole numbers the
        // remainder is dropped, so 150 gives 2分钟 and anything under 60 gives 0分钟.
        holder.count.text = if (item.showGreat) "${item.countGreat}个赞" else "${item.countDuration / 60}分钟"
        holder.itemView.setOnClickListener { onClick(getPosition(holder), item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.tvRank)
        val avatar: SimpleDraweeView = itemView.findViewById(R.id.sdvAvatar)
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)
        val count: TextView = itemView.findViewById(R.id.tvCount)
    }
}
