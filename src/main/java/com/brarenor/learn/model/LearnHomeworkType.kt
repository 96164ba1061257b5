/*
 * Holds one homework subcategory with its finished and available flags.
 */
package com.brarenor.learn.model

data class LearnHomeworkType(
    val subCategory: String,
    val finished: Boolean,
    val available: Boolean
)
