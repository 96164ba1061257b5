/*
 * Holds an integer id plus a title and subtitle, each with its En counterpart.
 */
package com.brarenor.learn.bean

data class Level(
    val id: Int,
    val title: String,
    val titleEn: String,
    val subtitle: String,
    val subtitleEn: String
)
