/*
 * Immutable task summary with user counts, two title strings and a nested EnjoyShowSubjectBean.
 */
package com.brarenor.model

data class ApiShowSubjectBean(
    val taskId: Long,
    val countUser: Int,
    val countFinished: Int,
    val title: String,
    val titleEn: String,
    val subject: EnjoyShowSubjectBean
)
