/*
 * Holds one explain entry as an immutable Serializable record: its own and related ids, a time
 * point and duration, a sequence number, text with translation, and an answer type.
 */
package com.brarenor.model

import java.io.Serializable

data class ExplainItem(val id: Long,
                       val classId: Long,
                       val sysHomeworkId: Long,
                       val sysExplainId: Long,
                       val timePoint: Int,
                       val duration: Int,
                       val sn: Int,
                       val created: String,
                       val operator: String,
                       val content: String,
                       val translation: String,
                       val answerType: String) : Serializable
