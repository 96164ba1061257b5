/*
 * Pairs a sentence id with an audio string and a score.
 */
package com.brarenor.learn.model

data class PaintingSentenceWaitSubmit(
    val id: Long,
    val audio: String,
    val score: Int
)
