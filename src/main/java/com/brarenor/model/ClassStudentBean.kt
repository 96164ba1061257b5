/*
 * Holds one child's list entry; only posType is mutable, and it defaults to ListPosType.CENTER.
 */
package com.brarenor.model

data class ClassStudentBean(
    val childrenId: Long,
    val avatar: String,
    val nickname: String,
    val birthday: Long,
    val age: String,
    var posType: ListPosType = ListPosType.CENTER
)
