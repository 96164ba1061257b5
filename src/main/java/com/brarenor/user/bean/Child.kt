/*
 * Immutable child record; nickname, birthday and address may be null, and complete is a flag.
 */
package com.brarenor.user.bean

data class Child(val id: Long, val avatar: String, val nickname: String?,
                 val birthday: Long?, val gender: Int, val address: String?, val complete: Boolean)
