/*
 * Immutable record of a goods name, an image string and a Long change time.
 */
package com.brarenor.model

data class ApiRecordList (
        val goodsName: String,
        val goodsImage: String,
        val changeTime: Long
)
