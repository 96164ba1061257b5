/*
 * Pairs a SingleAnimation with a play flag and an integer playSeek; all three are required.
 */
package com.brarenor.learn.model

data class SingleAnimationWrapper(
        val normalData: SingleAnimation,
        val isPlay: Boolean,
        val playSeek: Int
)
