/*
 * Carries a work id with its great flag and count, all read-only.
 */
package com.brarenor.learn.model

data class ApiWorksGreat(
    val id: Long,
    val great: Boolean,
    val countGreat: Long
)
