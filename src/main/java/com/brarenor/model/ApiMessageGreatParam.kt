/*
 * Pairs a redirect type string with a target id.
 */
package com.brarenor.model

data class ApiMessageGreatParam(
    val redirectType: String,
    val id: Long
) {
    /**
     * Matching is case-sensitive, so any unlisted value such as "show" falls back to PICTURE_BOOK.
     */
    fun type() = when (redirectType) {
        "DUBBING" -> AboutMeContentDataType.DUBBING
        "SHOW" -> AboutMeContentDataType.ENJOY_SHOW
        "HOMEWORK" -> AboutMeContentDataType.HOMEWORK
        "PICTURE_BOOK" -> AboutMeContentDataType.PICTURE_BOOK
        else -> AboutMeContentDataType.PICTURE_BOOK
    }
}
