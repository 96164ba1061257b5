/*
 * Holds one comment reply: comment and author ids, avatar, nickname, the replied-to user, text and
 * time.
 */
package com.brarenor.model

data class EnjoyShowCommentReplyBean(
    val commentId: Long,
    val childrenId: Long,
    val avatar: String,
    val nickname: String,
    val replyChildrenId: Long,
    val replyNickname: String,
    val content: String,
    val commentTime: Long
)
