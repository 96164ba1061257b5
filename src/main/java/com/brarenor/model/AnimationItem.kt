/*
 * Immutable item value: id, image, both titles, video and its duration.
 */
package com.brarenor.model

data class AnimationItem(
    val id: Long,
    val image: String,
    val title: String,
    val titleEn: String,
    val video: String,
    val videoDuration: Long
)
