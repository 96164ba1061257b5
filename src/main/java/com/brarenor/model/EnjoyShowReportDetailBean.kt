/*
 * Holds one report option: its id, text and a mutable selected flag.
 */
package com.brarenor.model

data class EnjoyShowReportDetailBean(
        val id: Long,
        val content: String,
        var choose: Boolean
)
