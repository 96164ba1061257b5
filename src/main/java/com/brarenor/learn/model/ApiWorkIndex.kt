/*
 * Holds one work record with ids, profile fields, titles, level, publication state and counters;
 * only great and countGreat are var, so they can change in place.
 */
package com.brarenor.learn.model

data class ApiWorkIndex(
    val id: Long,
    val bookId: Long,
    val childrenId: Long,
    val avatar: String,
    val birthday: Long,
    val nickname: String,
    val image: String,
    val title: String,
    val titleEn: String,
    val levelId: Long,
    val levelName: String,
    val published: Boolean,
    val publishTime: Long,
    val plays: Long,
    var great: Boolean,
    var countGreat: Long,
    val countComment: Long
)
