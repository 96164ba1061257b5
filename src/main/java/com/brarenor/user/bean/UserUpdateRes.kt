/*
 * Holds only a user's id, avatar and nickname, with none nullable.
 */
package com.brarenor.user.bean

data class UserUpdateRes(val id: Long, val avatar: String, val nickname: String)
