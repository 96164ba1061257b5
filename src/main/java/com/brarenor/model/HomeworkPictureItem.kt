/*
 * Immutable value record tying an item to a book id, with its finished flag and score figures.
 */
package com.brarenor.model

data class HomeworkPictureItem(
  val id: Long,
  val bookId: Long,
  val finished: Boolean,
  val title: String,
  val titleEn: String,
  val image: String,
  val score: Long,
  val duration: Long,
  val times: Long
)
