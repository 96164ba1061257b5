/*
 * Video homework entry keyed by homeworkId, holding separate image and cover strings.
 */
package com.brarenor.homework.bean

data class HomeworkLook(
    val homeworkId: Long,
    val video: String,
    val image: String,
    val title: String,
    val cover: String
)
