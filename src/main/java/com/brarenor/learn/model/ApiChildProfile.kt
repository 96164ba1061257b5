/*
 * Immutable profile record in which birthday is a Long and gender an Int.
 */
package com.brarenor.learn.model

data class ApiChildProfile(
    val id: Long,
    val avatar: String,
    val nickname: String,
    val gender: Int,
    val birthday: Long,
    val address: String
)
