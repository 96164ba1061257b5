package com.brarenor.learn.model

/**
 * homeworkId alone is a var, so it can be set after construction.
 */
data class ApiHomeworkEnd(
    var homeworkId: Long,
    val avatar: String,
    val image: String,
    val score: Int,
    val nickname: String,
    // The task that comes next (a HomeWorkTaskType name, or RESULT once all are finished).
    val nextCategory: String? = null
)
