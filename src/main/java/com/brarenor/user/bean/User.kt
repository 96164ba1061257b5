/*
 * Immutable user record holding one childrenId value and a complete flag.
 */
package com.brarenor.user.bean

data class User(val id: Long, val avatar: String, val nickname: String, val phone: String,
                val childrenId: Long, val complete: Boolean)
