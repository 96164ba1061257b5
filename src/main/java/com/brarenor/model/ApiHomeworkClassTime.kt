/*
 * Pairs a homework id with its read-only list of ClassTimeItem entries.
 */
package com.brarenor.model

data class ApiHomeworkClassTime constructor(val detail: List<ClassTimeItem>, val homeworkId: Long)
