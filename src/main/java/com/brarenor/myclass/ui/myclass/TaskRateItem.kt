package com.brarenor.myclass.ui.myclass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarenor.model.ClassIndexTaskRateBean
import com.brarenor.myclass.widget.TaskDoneView
import com.brarenor.offline.R
import me.drakeet.multitype.ItemViewBinder

/** The row of the task completion rates (a bar each). */
class TaskRateItem(val taskRate: ArrayList<ClassIndexTaskRateBean>)

class TaskRateItemBinder : ItemViewBinder<TaskRateItem, TaskRateItemBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.myclass_item_task_rate, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: TaskRateItem) {
        // setData pads the list it is given to seven bars, so it gets a copy.
        holder.chart.setData(ArrayList(item.taskRate))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val chart: TaskDoneView = itemView.findViewById(R.id.taskDoneView)
    }
}
