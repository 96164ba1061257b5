/*
 * Comment content kinds whose str() gives the raw string CommentBean.contentType() compares
 * against.
 */
package com.brarenor.model

/**
 * 评论内容类型
 */
enum class ContentType {
    VOICE {
        override fun str() = "VOICE"
    },
    TEXT {
        override fun str() = "TEXT"
    };


    abstract fun str(): String
}
