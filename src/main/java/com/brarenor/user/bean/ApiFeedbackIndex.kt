package com.brarenor.user.bean

/**
 * 反馈列表
 */
data class ApiFeedbackIndex(val count: Int)
