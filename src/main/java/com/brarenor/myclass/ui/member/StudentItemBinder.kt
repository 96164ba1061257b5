/*
 * Fills one class member row of a multitype list with avatar, nickname and age, and passes each
 * tap to the callback given at construction, together with the row's position and its data.
 */
package com.brarenor.myclass.ui.member

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ClassStudentBean
import com.facebook.drawee.view.SimpleDraweeView
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * One member of the class: avatar, name and age.
 */
class StudentItemBinder(
    private val onClick: (Int, ClassStudentBean) -> Unit
) : ItemViewBinder<ClassStudentBean, StudentItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.myclass_item_student, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ClassStudentBean) {
        holder.avatar.setImageURI(item.avatar)
        holder.nickname.text = item.nickname
        holder.age.text = item.age
        // The position is asked of the holder when tapped, not when bound, while the item is the
        // one captured at bind time.
        holder.itemView.setOnClickListener { onClick(getPosition(holder), item) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: SimpleDraweeView = itemView.findViewById(R.id.sdvAvatar)
        val nickname: TextView = itemView.findViewById(R.id.tvNickname)
        val age: TextView = itemView.findViewById(R.id.tvAge)
    }
}
