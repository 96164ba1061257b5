/*
 * Reacts to a tapped comment avatar by opening the child page for that comment's childrenId
 * through the shared navigator instance.
 */
package com.brarenor.learn.ui.work

import com.brarenor.model.CommentBean
import yc.ChildProfileNavigator

internal object CommentAvatarClick : Function1<CommentBean, Unit> {
    override fun invoke(item: CommentBean) {
        ChildProfileNavigator.instance.openChildPage(item.childrenId)
    }
}
