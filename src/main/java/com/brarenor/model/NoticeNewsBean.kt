/*
 * Notice entry tagged by pageType, with five optional payload fields that default to null and
 * extraText that defaults to an empty string.
 */
package com.brarenor.model

data class NoticeNewsBean(
    val pageType: NoticeNewsPageType,
    val completeData: ApiMessageComplete? = null,
    val publishedData: ApiMessagePublished? = null,
    val noticeData: ApiMessageNotice? = null,
    val pointsNotice: ApiPointsNotice? = null,
    val monthTestNoticeData: ApiMessageMonthTest? = null,
    val extraText: String = ""
)
