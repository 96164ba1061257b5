/*
 * Bundles a comment's content, its CommentType, a dur value and the optional CommentBean being
 * replied to.
 */
package com.brarenor.base.comment.bean

import com.brarenor.model.CommentBean

data class CommentData(
    val content: String,
    val type: CommentType,
    val dur: Int,
    val replyData: CommentBean?
)
