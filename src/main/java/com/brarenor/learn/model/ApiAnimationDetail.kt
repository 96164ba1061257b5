/*
 * Groups level, titles, play count and image with the SingleAnimation and IndexItem lists; only
 * favorite can be reassigned.
 */
package com.brarenor.learn.model

data class ApiAnimationDetail(
    val id: Long,
    val levelId: Long,
    val levelName: String,
    val title: String,
    val titleEn: String,
    val plays: Long,
    val image: String,
    var favorite: Boolean,
    val list: ArrayList<SingleAnimation>,
    val suppose: ArrayList<IndexItem>
)
