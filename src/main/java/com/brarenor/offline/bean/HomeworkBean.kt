/*
 * Immutable homework entry record, compared field by field.
 */
package com.brarenor.offline.bean

data class HomeworkBean(
    val homeworkId: Long,
    val type: HomeworkBeanType,
    val completed: Boolean,
    val published: Long?,
    val image: String,
    val title: String,
    val subtitle: String,
    val url: String
) : NoProguard
