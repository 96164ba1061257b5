package com.brarenor.news.ui.aboutme

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.GreatNewsBean
import com.brarenor.offline.R
import com.facebook.drawee.view.SimpleDraweeView
import me.drakeet.multitype.ItemViewBinder

/**
 * A fan: avatar, name and age, and a button that follows the fan back ("回关") or, once
 * followed, unfollows ("已关注"). The button goes to [onFollow], the rest of the row to [onOpen]
 * (the fan's home page).
 */
class FocusItemBinder(private val onFollow: (GreatNewsBean) -> Unit, private val onOpen: (GreatNewsBean) -> Unit) :
    ItemViewBinder<GreatNewsBean, FocusItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.news_item_focus, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: GreatNewsBean) {
        val data = item.focusData ?: return
        holder.avatar.setImageURI(data.avatar)
        holder.nickname.text = data.nickname
        holder.age.text = data.age
        holder.follow.text = if (data.followed) "已关注" else "回关"
        holder.follow.setOnClickListener { onFollow(item) }
        holder.itemView.setOnClickListener { onOpen(item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SimpleDraweeView = itemView.findViewById(R.id.sdvAvatar)
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)
        val age: TextView = itemView.findViewById(R.id.tvAge)
        val follow: Button = itemView.findViewById(R.id.btnFollow)
    }
}
