package com.brarenor.learn.style.ui.classtime

import com.brarenor.model.ExplainItem

/**
 * The child's reading after one follow-reading point: the sentence, its place in the lesson, the
 * recording's file and how long the child read.
 */
data class FollowRecord(
    val item: ExplainItem,
    val studyPos: Int,
    val file: String,
    val durationMillis: Long
)
