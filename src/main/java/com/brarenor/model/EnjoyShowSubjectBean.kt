/*
 * Carries one subject entry's author, source, counts, creation time, share data and message, with
 * likes and favorite kept mutable.
 */
package com.brarenor.model

data class EnjoyShowSubjectBean(
        val messageId: Long,
        val avatar: String,
        val birthday: Long,
        val nickname: String,
        val childrenId: Long,
        val age: String,
        val countComment: Long,
        var countGreat: Long,
        val sourceType: String,
        val sourceId: Long,
        val sourceTitle: String,
        var great: Boolean,
        var favorite: Boolean,
        val created: Long,
        val share: EnjoyShowSubjectShareBean,
        val message: EnjoyShowSubjectMessageBean
)
