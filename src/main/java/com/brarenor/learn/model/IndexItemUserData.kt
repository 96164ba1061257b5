package com.brarenor.learn.model

// 用户对条目的状态
data class IndexItemUserData(
    val completed: Boolean,
    val listened: Boolean,
    val read: Boolean,
    var favorite: Boolean
)
