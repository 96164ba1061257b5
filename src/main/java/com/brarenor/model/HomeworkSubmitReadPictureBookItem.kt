/*
 * Pairs a picture-book sentence ID with its audio string and score.
 */
package com.brarenor.model

data class HomeworkSubmitReadPictureBookItem(val sentenceId: Long, val audio: String, val score: Int)
