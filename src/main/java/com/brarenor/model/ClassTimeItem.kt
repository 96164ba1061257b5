package com.brarenor.model

import ca.c_2
import java.util.ArrayList

/**
 * The annotation keys keep the spelling "vedioTitle" and "vedioUrl", unlike the property names.
 */
data class ClassTimeItem(
    val id: Long,
    val classId: Long,
    val sysHomeworkId: Long,
    val sysExplainId: Long,
    val category: String,
    val subCategory: String,
    @c_2("vedioTitle")
    val videoTitle: String,
    @c_2("vedioUrl")
    val videoUrl: String,
    val created: String,
    val operator: String,
    val score: Int,
    val explainFollows: ArrayList<ExplainItem>
)
