/*
 * Describes one picture-book work with its author details, counters and level; nickname and
 * birthday are the only nullable fields.
 */
package com.brarenor.learn.free.bean

/**
 * countGreat and great are var and feed equals and hashCode, so changing them alters equality.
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
    val birthday: Long?
)
