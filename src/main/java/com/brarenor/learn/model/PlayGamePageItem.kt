/*
 * Holds one item of a game page; audioLocal is its only field that can change after creation.
 */
package com.brarenor.learn.model

data class PlayGamePageItem(val id: Long, val gameId: Long, val audio: String,
                            val content: String, var audioLocal: String?)
