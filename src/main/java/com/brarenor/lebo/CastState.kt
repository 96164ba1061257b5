package com.brarenor.lebo

/**
 * The state of the connection to a receiver: none, being made, media loading, casting.
 */
sealed class CastState {
    /** Whether a receiver is connected and takes what is played. */
    val success: Boolean get() = this == Started
}

object Idle : CastState()

object Connecting : CastState()

object Loading : CastState()

object Started : CastState()
