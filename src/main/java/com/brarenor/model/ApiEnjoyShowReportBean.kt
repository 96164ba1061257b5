package com.brarenor.model

/**
 * 完成率排行榜
 */
data class ApiEnjoyShowReportBean constructor(val messageId: Long, val detail: ArrayList<EnjoyShowReportDetailBean>)
