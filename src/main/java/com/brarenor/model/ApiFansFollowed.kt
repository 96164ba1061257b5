package com.brarenor.model

/**
 * 关注返回
 */
data class ApiFansFollowed constructor(val followed: Boolean)
