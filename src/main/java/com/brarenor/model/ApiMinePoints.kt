/*
 * Holds one points record linking child, class and school ids to prod type, status, score and tip
 * text.
 */
package com.brarenor.model

data class ApiMinePoints(
    val id: Long,
    val schoolId: Long,
    val classId: Long,
    val childrenId: Long,
    val prodType: Int,
    val prodStatus: Int,
    val prodScore: Int,
    val tipsContent: String,
    val created: Long
)
