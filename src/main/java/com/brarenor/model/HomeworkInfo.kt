/*
 * Immutable record of one homework's descriptive fields, compared by value as a data class.
 */
package com.brarenor.model

data class HomeworkInfo(
  val id: Long,
  val countFinished: Long,
  val countUser: Long,
  val image: String,
  val levelID: Long,
  val levelName: String,
  val published: Long,
  val star: Int,
  val title: String,
  val titleEn: String,
  val type: String
)
