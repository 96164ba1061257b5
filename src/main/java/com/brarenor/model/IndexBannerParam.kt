/*
 * Nullable param of IndexBanner, holding a type string and an id.
 */
package com.brarenor.model

data class IndexBannerParam(
    val type: String,
    val id: Long
)
