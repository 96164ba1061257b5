/*
 * Holds one listed entry's display data and its nullable user state; only pos and posType can
 * change after creation.
 */
package com.brarenor.learn.model

data class IndexItem(
    val id: Long,
    val type: String,
    val title: String,
    val titleEn: String,
    val image: String,
    val levelId: Long,
    val levelName: String,
    val published: Long,
    val plays: Long,
    val userData: IndexItemUserData?,
    var pos: Int,
    var posType: ListPosType,
)
