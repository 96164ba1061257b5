/*
 * Holds one comment or reply on a work, with the sender's and target child's fields, and maps its
 * raw type strings to enums.
 */
package com.brarenor.model

data class CommentBean(
    val childrenId: Long,
    val age: String?,
    val nickname: String,
    val birthday: Long,
    val avatar: String,
    val id: Long,
    val commentId: Long,
    val commentTime: Long,
    val commentType: String,
    val contentType: String,
    val toChildrenId: Long,
    val toNickname: String,
    val worksId: Long,
    val audio: String?,
    val audioDuration: Long,
    val content: String?
) {
    /**
     * Any string other than exactly "COMMENT", including a misspelling or different case, falls
     * back to REPLY.
     */
    fun commentType(): CommentType {
        return if (CommentType.COMMENT.str() == commentType) CommentType.COMMENT else CommentType.REPLY
    }

    /**
     * Only an exact "TEXT" match gives TEXT; every other value becomes VOICE.
     */
    fun contentType(): ContentType {
        return if (ContentType.TEXT.str() == contentType) ContentType.TEXT else ContentType.VOICE
    }
}
