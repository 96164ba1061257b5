/*
 * Read-only record pairing id and dubbingId with display strings, avatar, nickname and an integer
 * score.
 */
package com.brarenor.learn.model

data class DubbingEndBean(
    val id: Long,
    val dubbingId: Long,
    val image: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val avatar: String,
    val nickname: String,
    val score: Int,
    val overview: String,
)
