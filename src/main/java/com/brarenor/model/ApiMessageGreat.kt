/*
 * Holds one message entry with the sender's profile, content, redirect params and read state; only
 * followed can change after construction.
 */
package com.brarenor.model

data class ApiMessageGreat(
    val childrenId: Long,
    val age: String,
    val nickname: String,
    val avatar: String,
    val tag: String,
    val content: String,
    val params: ApiMessageGreatParam,
    val read: Boolean?,
    val created: Long,
    val commentContent: String,
    val sourceId: Long,
    var followed: Boolean
)
