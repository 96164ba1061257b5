/*
 * Pairs an integer position with the isNext flag in an immutable value.
 */
package com.brarenor.learn.model

data class AnimationPlayPos(val pos: Int, val isNext: Boolean)
