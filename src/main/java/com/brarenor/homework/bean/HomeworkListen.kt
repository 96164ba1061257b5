/*
 * Audio homework entry keyed by homeworkId, with its image and title as plain strings.
 */
package com.brarenor.homework.bean

data class HomeworkListen(
    val homeworkId: Long,
    val audio: String,
    val image: String,
    val title: String
)
