package com.brarenor.model

/**
 * 收藏api
 */
data class ApiFavoriteBean constructor(val id: Long, val type: String,
                                       val favorite: Boolean)
