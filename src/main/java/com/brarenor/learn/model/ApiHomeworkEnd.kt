package com.brarenor.learn.model

/**
 * homeworkId alone is a var, so it can be set after construction.
 */
data class ApiHomeworkEnd(
    var homeworkId: Long,
    val avatar: String,
    val image: String,
    val score: Int,
    val nickname: String
)
