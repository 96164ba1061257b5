package com.brarenor.enjoyshow.ui.singleEsInfo

import com.brarenor.model.CommentBean
import yc.ChildrenTracker

internal object CommentItemClickAction : (CommentBean) -> Unit {
    override fun invoke(p1: CommentBean) {
        onCommentItemClick(p1)
    }

    fun onCommentItemClick(item: CommentBean) {
        // Records the comment's childrenId with the shared tracker on every click.
        ChildrenTracker.instance.track(item.childrenId)
    }
}
