/*
 * Holds one month-test question container, with its questions, media and answer data. subjectType
 * maps the raw questionType string to an enum, and isAvailableType checks that mapping.
 */
package com.brarenor.model

import java.util.ArrayList

/**
 * @Packagename: com.brarenor.model
 */
data class MonthTestSubjectList(
    val containerId: Long,
    val questionType: String,
    val text: String,
    val unFinish: Boolean,
    val containerQuestion: ArrayList<MonthTestSubjectItem>,

    val urlType: String?,
    val urlList: ArrayList<String>?,

    val answerText: String?,
    val answerImageList: ArrayList<String>?,
    val answerVideoList: ArrayList<String>?,

    val realName: String,
    val avatar: String
) {
    fun isAvailableType(): Boolean {
        return subjectType() != MonthTestSubjectItemType.DEFAULT
    }

    fun subjectType(): MonthTestSubjectItemType {
        // Matching is exact and case-sensitive. For example, "choice_test" or an empty string
        // falls to DEFAULT, which makes isAvailableType return false.
        return when (questionType) {
            "SHOW" -> MonthTestSubjectItemType.SHOW
            "CHOICE_TEST" -> MonthTestSubjectItemType.CHOICE_TEST
            "ORALLY_TEST" -> MonthTestSubjectItemType.ORALLY_TEST
            else -> MonthTestSubjectItemType.DEFAULT
        }
    }
}
