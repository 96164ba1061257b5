package com.brarenor.learn.style.viewmodel

import com.brarenor.learn.model.SingleAnimation

/**
 * What plays on the TV, as the player shows it: the homework's animations ([CastAnimation.isPlay]
 * marks the one on the TV), the TV's name and whether it plays from a later position.
 */
data class CastPlayData(
    val newAnimList: List<CastAnimation>,
    val isDlnaMode: Boolean,
    val deviceName: String,
    val isSeek: Boolean
)

data class CastAnimation(val normalData: SingleAnimation, val isPlay: Boolean)
