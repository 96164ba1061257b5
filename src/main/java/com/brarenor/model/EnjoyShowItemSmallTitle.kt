package com.brarenor.model

/**
 * 话题item
 */
data class EnjoyShowItemSmallTitle(
    val id: Long,
    val title: String,
    val hasAction: Boolean,
    val action: () -> Unit = {}
)
