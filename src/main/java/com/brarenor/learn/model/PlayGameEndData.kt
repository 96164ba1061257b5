/*
 * Holds the data for the end of a game; every field except id may be null.
 */
package com.brarenor.learn.model

data class PlayGameEndData(val id: Long,
                           val type: String?,
                           val itemId: Long?,
                           val audio: String?,
                           val score: Int?)
