/*
 * Question kinds from MonthTestSubjectItem.subjectType; DEFAULT stands for any unrecognised
 * questionType string.
 */
package com.brarenor.model

enum class MonthTestSubjectItemType {
    CHOICE_TEST, SHOW, ORALLY_TEST, DEFAULT
}
