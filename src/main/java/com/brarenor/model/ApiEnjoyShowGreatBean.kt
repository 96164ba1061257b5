package com.brarenor.model

/**
 * API快乐秀点赞
 */
data class ApiEnjoyShowGreatBean constructor(val messageId: Long, val great: Boolean, val countGreat: Long)
