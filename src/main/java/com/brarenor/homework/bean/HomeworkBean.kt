/*
 * Immutable summary of one homework entry; as a data class it gets value equality and copy.
 */
package com.brarenor.homework.bean

data class HomeworkBean(
    val homeworkId: Int,
    val type: String,
    val completed: Boolean,
    val published: Long,
    val image: String,
    val title: String,
    val subtitle: String
)
