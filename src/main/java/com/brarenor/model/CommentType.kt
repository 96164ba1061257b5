/*
 * Comment kinds whose str() gives the exact raw string CommentBean.commentType() compares against.
 */
package com.brarenor.model

/**
 * 评论类型
 */
enum class CommentType {
    REPLY {
        override fun str() = "REPLY"
    },
    COMMENT {
        override fun str() = "COMMENT"
    };

    abstract fun str(): String

}
