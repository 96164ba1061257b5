/*
 * Immutable value grouping a position, count, two subtitle strings, xfResult text, star value and
 * colour flag.
 */
package com.brarenor.learn.model

data class GoDubbingResultAudioBean(
    val pos: Int,
    val count: Int,
    val subtitle: String,
    val subtitleEn: String,
    val xfResult: String,
    val star: Int,
    val showColorFlag: Boolean
)
