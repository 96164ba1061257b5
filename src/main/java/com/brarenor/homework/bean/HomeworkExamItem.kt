/*
 * One exam item holding audio and content, tied to an exam through examId.
 */
package com.brarenor.homework.bean

data class HomeworkExamItem(
    val examId: Long,
    val itemId: Long,
    val audio: String,
    val content: String
)
