package com.brarenor.model

/**
 * @description 搜索结果的实体类
 */

data class SearchResult(
        val dataType: SearchTypeEnum,
        val resultType: SearchResultEnum,
        val id: Long,
        val highlightStr: String,
        val text1: String,
        val text2: String,
        val pic: String
)
