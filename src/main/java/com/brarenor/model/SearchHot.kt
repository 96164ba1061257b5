package com.brarenor.model

/**
 * @description 搜索的热门分类
 */

data class SearchHot(
        val ss: List<String>
)
