/*
 * Holds one month-test question: its text, media, two options, answer data and author fields.
 * subjectType turns the questionType string into a MonthTestSubjectItemType. isAvailableType calls
 * subjectType and rejects any question whose string matches none of the three known kinds.
 */
package com.brarenor.model

data class MonthTestSubjectItem(
    val id: Long,
    val containerId: Long,
    val sorted: Long,
    val text: String,
    val audio: String,
    val image: String,
    val optionsTextA: String,
    val optionsTextB: String,
    val optionsAudioA: String,
    val optionsAudioB: String,
    val trueOptions: String,
    var unFinish: Boolean,
    var questionType: String,
    var urlType: String?,
    var urlList: ArrayList<String>?,
    var answerText: String?,
    val answerImageList: ArrayList<String>?,
    val answerVideoList: ArrayList<String>?,
    val realName: String,
    val avatar: String
) {
    fun isAvailableType(): Boolean {
        if (subjectType() == MonthTestSubjectItemType.DEFAULT) {
            return false
        }
        return true
    }

    fun isSubmit(): Boolean {
        return unFinish
    }

    /**
     * Matching is exact and case-sensitive, so "choice_test", an empty string or any other
     * unlisted value leaves DEFAULT, and isAvailableType then returns false.
     */
    fun subjectType(): MonthTestSubjectItemType {
        var type = MonthTestSubjectItemType.DEFAULT
        when (questionType) {
            "CHOICE_TEST" -> type = MonthTestSubjectItemType.CHOICE_TEST
            "SHOW" -> type = MonthTestSubjectItemType.SHOW
            "ORALLY_TEST" -> type = MonthTestSubjectItemType.ORALLY_TEST
        }
        return type
    }
}
