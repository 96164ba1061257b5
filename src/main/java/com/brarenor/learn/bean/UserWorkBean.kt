/*
 * Carries a work record as a data class, with equality and copy covering all properties, infoType
 * included.
 */
package com.brarenor.learn.bean

import com.brarenor.model.IndexItemTypeEnum

/**
 * countGreat, great and infoType are var, so they change in place; nickname and birthday are
 * non-null here.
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
