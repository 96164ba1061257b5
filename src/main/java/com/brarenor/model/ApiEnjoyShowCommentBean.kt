package com.brarenor.model

/**
 * 快乐秀review
 */
data class ApiEnjoyShowCommentBean constructor(val id: Long, val messageId: Long,
                                               val childrenId: Long,
                                               val avatar: String, val nickname: String,
                                               val birthday: Long,
                                               val age: String, val content: String, val commentTime: Long, val replies: ArrayList<EnjoyShowCommentReplyBean>)
