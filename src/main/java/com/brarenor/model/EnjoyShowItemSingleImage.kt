package com.brarenor.model

/**
 * 单个图
 */
data class EnjoyShowItemSingleImage(
    val data: EnjoyShowSubjectBean
)
