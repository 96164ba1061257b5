/*
 * Holds Child's fields except complete, with the same nullable nickname, birthday and address.
 */
package com.brarenor.user.bean

data class ChildUpdateRes(val id: Long, val avatar: String, val nickname: String?,
                          val birthday: Long?, val gender: Int, val address: String?)
