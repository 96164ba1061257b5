/*
 * Pairs a homework id with its read-only list of HomeworkPictureItem entries.
 */
package com.brarenor.model

data class ApiHomeworkList constructor(val detail: List<HomeworkPictureItem>, val homeworkId: Long)
