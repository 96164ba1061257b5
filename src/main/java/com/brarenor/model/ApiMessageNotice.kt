/*
 * Holds one notice: display text, image, action with its NoticeParam, link and read state.
 */
package com.brarenor.model

data class ApiMessageNotice(
    val title: String,
    val description: String,
    val action: String,
    val image: String,
    val noticeParam: NoticeParam,
    val url: String,
    val read: Boolean,
    val created: Long
)
