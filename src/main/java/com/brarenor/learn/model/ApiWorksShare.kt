/*
 * Holds share data for one work; banner is nullable, so callers must handle its absence.
 */
package com.brarenor.learn.model

data class ApiWorksShare(
    val id: Long,
    val image: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val avatar: String,
    val nickname: String,
    val score: Int,
    val banner: ApiWorksShareBanner?,
)
