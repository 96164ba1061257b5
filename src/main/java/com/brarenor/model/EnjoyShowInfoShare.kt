package com.brarenor.model

/**
 * 分享实体
 *
 */
data class EnjoyShowInfoShare(
    val id: Long,
)
