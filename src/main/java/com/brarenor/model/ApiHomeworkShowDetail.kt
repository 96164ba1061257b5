/*
 * Pairs a required subject bean with a detail bean of the same type that may be null.
 */
package com.brarenor.model

data class ApiHomeworkShowDetail(
    val subject: EnjoyShowSubjectBean,
    val detail: EnjoyShowSubjectBean?
)
