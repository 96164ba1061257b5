/*
 * Pairs one user's account fields with one child's profile fields, each side with its own
 * completion flag.
 */
package com.brarenor.user.bean

/**
 * Among the strings, only userPhone and childAvatar are non-null.
 */
data class AppUserData(val userId: Long,
					   val userAvatar: String?,
					   val userNickname: String?,
					   val userPhone: String,
					   val userComplete: Boolean,
					   val childId: Long,
					   val childAvatar: String,
					   val childNickname: String?,
					   val childBirthday: Long?,
					   val childGender: Int,
					   val childAddress: String?,
					   val childComplete: Boolean,
					   val isExit: Boolean)
