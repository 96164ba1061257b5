package com.brarenor.model

/**
 * What an APP notice opens: the kind of content (PICTURE_BOOK, SONG, ANIMATION, DUBBING) and its id.
 */
data class NoticeParam(
    val type: String,
    val id: Long
)
