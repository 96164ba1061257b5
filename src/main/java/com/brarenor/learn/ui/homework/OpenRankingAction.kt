/*
 * Function object that, when invoked, opens the ranking list screen from the given
 * HomeworkInfoActivity, passing the index's homeworkId.
 */
package com.brarenor.learn.ui.homework

import com.brarenor.learn.homework.ui.activity.HomeworkRankingListActivity
import com.brarenor.model.HomeworkIndex

/**
 * 打开作业排行榜的回调。
 */
internal class OpenRankingAction(
    private val activity: HomeworkInfoActivity,
    private val index: HomeworkIndex
) : () -> Unit {
    /**
     * Opens the ranking of this homework's course.
     */
    override fun invoke() {
        HomeworkRankingListActivity.companion.start(
            activity,
            index.homeworkId
        )
    }
}
