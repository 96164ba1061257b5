/*
 * Class summary with fixed counts, name and task rates, plus rank and show lists that can be
 * reassigned.
 */
package com.brarenor.model

/**
 * Every list field is nullable, so readers must handle a missing list.
 */
data class ClassIndexBean(
    val classId: Long,
    val countTask: Int,
    val countUser: Int,
    val name: String,
    val taskRate: ArrayList<ClassIndexTaskRateBean>?,

    var greatRank: ArrayList<ClassIndexTaskListItemBean>?,
    var durationRank: ArrayList<ClassIndexTaskListItemBean>?,
    var showList: ArrayList<ClassIndexTaskListItemBean>?,
    var showGreat: Boolean
) {
}
