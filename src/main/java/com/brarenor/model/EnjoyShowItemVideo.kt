package com.brarenor.model

/**
 * 视频
 */
data class EnjoyShowItemVideo(
    val data: EnjoyShowSubjectBean
)
