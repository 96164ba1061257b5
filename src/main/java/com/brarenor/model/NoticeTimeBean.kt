package com.brarenor.model

/**
 * The date line shown above each notice of a notice list.
 */
data class NoticeTimeBean(
    val time: String
)
