/*
 * Immutable record for one class-time entry, carrying ids, category text, video fields, a score
 * and a list of ExplainItem follow-ups.
 */
package com.brarenor.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ClassTimeItem(
    val id: Long,
    val classId: Long,
    val sysHomeworkId: Long,
    val sysExplainId: Long,
    val category: String,
    val subCategory: String,
    @SerializedName("vedioTitle")
    val videoTitle: String,
    @SerializedName("vedioUrl")
    val videoUrl: String,
    val created: String,
    val operator: String,
    val score: Int,
    val explainFollows: ArrayList<ExplainItem>
)
