/*
 * Pairs a position with an IntRange and mute and callback flags.
 */
package com.brarenor.learn.model

data class PlayDubbingRange(
    val pos: Int,
    val range: IntRange,
    val isMute: Boolean,
    val isCallback: Boolean
)
