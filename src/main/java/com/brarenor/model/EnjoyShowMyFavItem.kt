package com.brarenor.model

/**
 *
 * 我的收藏的item
 *
 */
data class EnjoyShowMyFavItem(
    val data: EnjoyShowSubjectBean
)
