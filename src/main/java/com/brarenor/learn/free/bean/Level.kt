/*
 * Immutable level record: an id plus a title and subtitle, each with an English counterpart.
 */
package com.brarenor.learn.free.bean

data class Level(
    val id: Int,
    val title: String,
    val titleEn: String,
    val subtitle: String,
    val subtitleEn: String
)
