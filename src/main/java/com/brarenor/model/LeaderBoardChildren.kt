/*
 * Holds one child's leaderboard entry: identity, profile details, finished flag, rank and message
 * reference.
 */
package com.brarenor.model

data class LeaderBoardChildren(
    val childrenId: Long,
    val age: String, //年龄
    val nickname: String,
    val birthday: Long,
    val avatar: String,
    val finished: Boolean,
    val rank: Int, //排行
    val published: Long,
    val messageId: Long
)
