/*
 * Immutable value holder for one class entry with a joined flag.
 */
package com.brarenor.offline.bean

data class EnjoyClassBean(
    val classId: Long,
    val avatar: String,
    val title: String,
    val subtitle: String,
    val url: String,
    val join: Boolean
) : NoProguard
