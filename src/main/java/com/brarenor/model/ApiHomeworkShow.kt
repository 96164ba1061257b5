/*
 * Pairs a homework id with one non-null ApiHomeworkShowDetail as its detail.
 */
package com.brarenor.model

data class ApiHomeworkShow constructor(val homeworkId: Long, val detail: ApiHomeworkShowDetail)
