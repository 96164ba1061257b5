/*
 * Immutable record holding notice text, status, score, type, publish time and read flag.
 */
package com.brarenor.model

data class ApiPointsNotice (
    val tipsContent: String,
    val prodStatus: Int,
    val prodScore: Int,
    val messageType: String,
    val published: Long,
    val read: Boolean
)
