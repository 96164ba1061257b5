/*
 * Holds only the text shown for a no-more-data list entry.
 */
package com.brarenor.model

data class NoMoreDataBean(
    val text: String
)
