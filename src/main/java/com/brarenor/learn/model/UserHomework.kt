/*
 * Holds one child's homework entry, where rank is a number and result is kept as text.
 */
package com.brarenor.learn.model

data class UserHomework(val childrenId: Long, val avatar: String, val nickname: String,
                        val finished: Boolean, val published: Long,
                        // 排名
                        val rank: Int,
                        // 成绩
                        val result: String)
