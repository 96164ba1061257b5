package com.brarenor.learn.ui.homework

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.learn.widget.HomeworkStudyModuleLayout
import com.brarenor.model.HomeWorkTask
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/**
 * One cell of the homework detail's task grid: the task's icon and name (grey until the task is
 * finished), or the result cell; a tap goes to [onTaskClick].
 */
class HomeworkTaskBinder(private val onTaskClick: (HomeWorkTask) -> Unit) :
    ItemViewBinder<HomeWorkTask, HomeworkTaskBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_homework_task, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: HomeWorkTask) {
        holder.module.bindTask(
            item.toType(),
            inactive = !item.completed,
            click = { onTaskClick(item) },
            showResultAsPriority = item.isResultItem,
            updated = item.runAnimation
        )
        // The update animation plays once.
        item.runAnimation = false
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val module: HomeworkStudyModuleLayout = itemView.findViewById(R.id.studyModule)
    }
}
