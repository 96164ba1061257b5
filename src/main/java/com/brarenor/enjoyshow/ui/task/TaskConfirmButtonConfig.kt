/*
 * Builder callback for the task dialog's positive button: it labels it 确定 and routes its click to
 * a TaskConfirmClickAction built with the same activity and itemId.
 */
package com.brarenor.enjoyshow.ui.task

import dd.DialogButtonBuilder

internal class TaskConfirmButtonConfig(private val activity: EnjoyShowTaskActivity, private val itemId: Long) :
    (DialogButtonBuilder) -> Unit {
    override fun invoke(p1: DialogButtonBuilder) {
        configurePositiveButton(p1)
    }

    fun configurePositiveButton(positive: DialogButtonBuilder) {
        positive.text("确定")
        positive.onClick(TaskConfirmClickAction(activity, itemId))
    }
}
