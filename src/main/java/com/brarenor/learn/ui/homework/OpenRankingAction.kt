package com.brarenor.learn.ui.homework

import com.brarenor.learn.ui.rankinglist.HomeworkRankingListActivity
import com.brarenor.model.HomeworkIndex

/**
 * 打开作业排行榜的回调。
 */
internal class OpenRankingAction(
    private val activity: HomeworkInfoActivity,
    private val index: HomeworkIndex
) : () -> Unit {
    /**
     * The title is read from the activity when the ranking is opened, not when this action is
     * built.
     */
    override fun invoke() {
        HomeworkRankingListActivity.launcher.start(
            activity,
            HomeworkInfoActivity.getTitle(activity),
            index.homeworkId
        )
    }
}
