/*
 * Single-field wrapper carrying one integer count.
 */
package com.brarenor.model

data class CommentCount(
    val count: Int
)
