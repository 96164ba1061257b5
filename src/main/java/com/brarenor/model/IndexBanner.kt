/*
 * Banner item with image, action and url; param may be null.
 */
package com.brarenor.model

data class IndexBanner(
    val image: String,
    val action: String,
    val url: String,
    val param: IndexBannerParam?
)
