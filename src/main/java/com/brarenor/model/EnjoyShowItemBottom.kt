package com.brarenor.model

/**
 * 底部item
 */
data class EnjoyShowItemBottom(
    val data: EnjoyShowSubjectBean
)
