/*
 * Describes one work of a user, much like PictureBookWork, but nickname and birthday are non-null
 * and it carries an infoType.
 */
package com.brarenor.learn.free.bean

import com.brarenor.learn.model.IndexItemTypeEnum

/**
 * countGreat, great and infoType are var; changing them shifts equals and hashCode, which breaks
 * lookups in hash-based collections.
 */
data class UserWorkBean(
    val id: Long,
    val childrenId: Long,
    val avatar: String,
    val birthday: Long,
    val nickname: String,
    var countGreat: Long,
    var great: Boolean,
    val plays: Long,
    val bookId: Long,
    val score: Int,
    val image: String,
    val title: String,
    val titleEn: String,
    val publishTime: Long,
    val published: Boolean,
    var infoType: IndexItemTypeEnum
)
