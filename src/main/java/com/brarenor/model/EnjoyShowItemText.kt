package com.brarenor.model

/**
 * 文本内容
 */
data class EnjoyShowItemText(
    val data: EnjoyShowSubjectBean
)
