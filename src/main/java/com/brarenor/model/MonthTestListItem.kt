/*
 * Describes one monthly test: titles, image, star count defaulting to zero, participation and
 * completion counts, own completion and optional report.
 */
package com.brarenor.model

data class MonthTestListItem(
    val id: Long,
    val title: String,
    val titleEn: String,
    val star: Int = 0,
    val image: String,
    val countUser: Long,//参与次数
    val countFinished: Long,//完成次数
    val published: String,
    val finished: Boolean,//自己是否完成
    val resultHtmlUrl: String?,//测评报告
    val taskDate: Long?
)
