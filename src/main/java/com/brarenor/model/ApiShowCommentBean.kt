/*
 * Immutable pair linking a Long message id to its comment count.
 */
package com.brarenor.model

data class ApiShowCommentBean(
        val messageId: Long,
        val countComment: Int
)
