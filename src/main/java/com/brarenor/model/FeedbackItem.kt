package com.brarenor.model

/**
 * 用户反馈列表
 */
data class FeedbackItem(val id: Long, val userType: String, val avatar: String,
                        val content: String, val createdTime: String, val images: List<String>?)
