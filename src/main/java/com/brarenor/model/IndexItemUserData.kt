/*
 * Per-user item flags. Only favorite can change after construction.
 */
package com.brarenor.model

data class IndexItemUserData(
        val completed: Boolean, val listened: Boolean,
        val read: Boolean, var favorite: Boolean
)
