/*
 * Shows the class header row of the my-class list, the class name and a line built from the member
 * and task counts, and reports any tap on the row to the callback with no arguments.
 */
package com.brarenor.myclass.ui.myclass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ClassIndexBean
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The class header: its name, members and tasks; a tap opens the members.
 */
class ClassIndexBinder(private val onClick: () -> Unit) : ItemViewBinder<ClassIndexBean, ClassIndexBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.myclass_item_class_index, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ClassIndexBean) {
        holder.name.text = item.name
        // For 30 members and 5 tasks this line reads 班级成员：30人 · 任务：5个.
        holder.count.text = "班级成员：${item.countUser}人 · 任务：${item.countTask}个"
        holder.itemView.setOnClickListener { onClick() }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.tvClassName)
        val count: TextView = itemView.findViewById(R.id.tvClassCount)
    }
}
