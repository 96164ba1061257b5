/*
 * Carries one game's ID, audio string, score and type for homework submission.
 */
package com.brarenor.model

data class HomeworkSubmitGameItem(val gameId: Long, val audio: String, val score: Int, val type: String)
