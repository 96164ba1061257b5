package com.brarenor.model

/**
 * @description 搜索结果的小标题
 */

data class SearchResultSmallTitle(
        val content: String,
        val showMore: Boolean = false
)
