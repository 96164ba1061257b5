package com.brarenor.learn.model

/**
 * Every field is non-null, so an instance needs values for all twelve.
 */
data class WorkComment(
    val id: Long, // 评论id
    val worksId: Long, // 作品id
    val childrenId: Long, // 小朋友id
    val avatar: String, // 头像
    val nickname: String, // 昵称
    val birthday: Long, // 生日
    val commentType: String, // 评论类型
    val toChildrenId: Long, // 被回复的小朋友id
    val commentId: Long, // 评论id
    val toNickname: String, // 被回复的呢称
    val content: String, // 内容
    val commentTime: Long // 时间
)
