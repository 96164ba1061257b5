/*
 * Shows a like or comment row. onBindViewHolder takes the comment payload first and falls back to
 * the like payload. It then fills the five views that ViewHolder looks up once when the row is
 * created, and sends a tap on the whole row to the callback with the full bean.
 */
package com.brarenor.news.ui.aboutme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ApiMessageGreat
import com.brarenor.model.GreatNewsBean
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder
import org.joda.time.DateTime

/**
 * A like or a comment on one of the child's works: who, what they said (a like says so), which
 * work and when. A tap goes to [onClick].
 */
class GreatItemBinder(private val onClick: (GreatNewsBean) -> Unit) : ItemViewBinder<GreatNewsBean, GreatItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.news_item_great, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GreatNewsBean) {
        // With neither payload set, the method returns before any view is touched.
        val data: ApiMessageGreat = item.commentData ?: item.greatData ?: return
        holder.avatar.setImageURI(data.avatar)
        holder.nickname.text = data.nickname
        // The test is on commentData rather than on data, so a bean that holds both payloads shows
        // the comment text.
        holder.text.text = if (item.commentData != null) data.commentContent else "赞了你的作品"
        holder.work.text = data.content
        // The value goes through Joda's DateTime and is printed in the device's default time zone
        // as year-month-day with 24-hour time.
        holder.time.text = DateTime(data.created).toString("yyyy-MM-dd HH:mm")
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SimpleDraweeView = itemView.findViewById(R.id.sdvAvatar)
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)
        val text: TextView = itemView.findViewById(R.id.tvText)
        val work: TextView = itemView.findViewById(R.id.tvWork)
        val time: TextView = itemView.findViewById(R.id.tvTime)
    }
}
