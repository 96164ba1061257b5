/*
 * Pairs one Animation detail with the id of its homework, both non-null.
 */
package com.brarenor.model

data class ApiHomeworkAnimation constructor(val detail: Animation, val homeworkId: Long)
