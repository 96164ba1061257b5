/*
 * Carries one work record as a data class whose equality, hashing and copy cover every constructor
 * property.
 */
package com.brarenor.learn.bean

/**
 * Only countGreat and great can change after construction; nickname, age and birthday accept null.
 */
data class PictureBookWork(
        val id: Long,
        val childrenId: Long,
        val publishTime: Long,
        var countGreat: Long,
        var great: Boolean,
        val countComment: Long,
        val plays: Long,
        val bookId: Long,
        val score: Int,
        val image: String,
        val title: String,
        val levelId: Int,
        val levelName: String,
        val titleEn: String,
        val published: Boolean,
        val avatar: String,
        val nickname: String?,
        val age: String?,
        val birthday: Long?
)
