/*
 * Data class carrying ids, strings, counts and flags, with generated equals, hashCode and copy.
 */
package com.brarenor.learn.model

/**
 * countGreat and great are the only var properties, so they can change after construction; both
 * take part in equals and hashCode, so changing them changes those results.
 */
data class ApiMixingIndex(val id: Long, val dubbingId: Long, val video: String, val childrenId: Long,
                          val avatar: String, val birthday: Long, val nickname: String, val image: String,
                          val title: String, val titleEn: String, val levelId: Long, val levelName: String,
                          val published: Boolean, val publishTime: Long, val plays: Long, var countGreat: Long,
                          var great: Boolean, val countComment: Long, val score: Int)
