/*
 * Holds the title and url carried in a subject entry's share field.
 */
package com.brarenor.model

data class EnjoyShowSubjectShareBean(
        val title: String,
        val url: String
)
