package com.brarenor.model

/**
 * @description 搜索的首页历史记录
 */

data class SearchIndexHistory(
        val content: String, val addTime: Long
)
