/*
 * Immutable data holder pairing a class id with its avatar, name and fromTeacher strings.
 */
package com.brarenor.model

data class ClassInfoBean(
    val classId: Long,
    val avatar: String,
    val name: String,
    val fromTeacher: String
)
