/*
 * Describes a banner by image, action and url; param is typed Any.
 */
package com.brarenor.learn.model

data class ApiWorksShareBanner(
    val image: String,
    val action: String,
    val url: String,
    val param: Any
)
