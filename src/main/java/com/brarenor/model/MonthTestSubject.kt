/*
 * Links a task id to its nullable list of test questions.
 */
package com.brarenor.model

import java.util.ArrayList

data class MonthTestSubject(
    val taskId: Long,
    val testResponses: ArrayList<MonthTestSubjectList>? //题目
)
