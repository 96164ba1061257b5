package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.CommentBean
import com.brarenor.learn.free.ui.activity.work.ChildProfileNavigator as ChildrenTracker

internal object CommentItemClickAction : (CommentBean) -> Unit {
    override fun invoke(p1: CommentBean) {
        onCommentItemClick(p1)
    }

    fun onCommentItemClick(item: CommentBean) {
        // Opens the page of the child who wrote the comment.
        ChildrenTracker.instance.openChildPage(item.childrenId)
    }
}
