/*
 * Lists the two comment kinds, voice and text, that CommentData carries.
 */
package com.brarenor.base.comment.bean

/**
 *
 * @description 评论类型
 */
enum class CommentType {

    VOICE, TEXT

}
