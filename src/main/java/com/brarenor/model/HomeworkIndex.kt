/*
 * Links one homework's info to a child id, with a nullable task list and a commented flag.
 */
package com.brarenor.model

data class HomeworkIndex(
  val homeworkId: Long,
  val childrenId: Long,
  val homeworkInfo: HomeworkInfo,
  val details: List<HomeWorkTask>?,
  val result: String,
  val commented: Boolean,
  var unCompleteCount: Int = 0
)
