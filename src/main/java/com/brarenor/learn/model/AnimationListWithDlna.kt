/*
 * Pairs a mutable list of wrapped animations with DLNA state; the seek flag defaults to false.
 */
package com.brarenor.learn.model

data class AnimationListWithDlna(
        val isDlnaMode: Boolean,
        val deviceName: String,
        val newAnimList: MutableList<SingleAnimationWrapper>,
        val isSeek: Boolean = false
)
