/*
 * One exam keyed by homeworkId and examId, carrying audio, image and content text plus its nested
 * item list.
 */
package com.brarenor.homework.bean

data class HomeworkExam(
    val homeworkId: Long,
    val examId: Long,
    val type: HomeworkExamType,
    val title: String,
    val audio: String,
    val image: String,
    val content: String,
    val itemId: Long,
    val items: List<HomeworkExamItem>
)
