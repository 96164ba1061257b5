package com.brarenor.model

/**
 *
 * 多图
 *
 */
data class EnjoyShowItemMoreImage(
    val data: EnjoyShowSubjectBean
)
