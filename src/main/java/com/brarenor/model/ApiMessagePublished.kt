/*
 * Holds a homework id with two title fields and its creation time.
 */
package com.brarenor.model

data class ApiMessagePublished(
    val title: String,
    val titleEn: String,
    val homeworkId: Long,
    val created: Long
)
