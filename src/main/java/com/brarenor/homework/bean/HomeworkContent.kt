/*
 * Pairs one homework with its list of states as a single immutable value.
 */
package com.brarenor.homework.bean

data class HomeworkContent(
    val homework: HomeworkBean,
    val states: List<HomeworkState>
)
