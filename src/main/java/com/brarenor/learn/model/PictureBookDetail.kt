package com.brarenor.learn.model

/**
 * 绘本详情信息
 */
data class PictureBookDetail(
    val id: Long,
    val mode: String,
    val paintings: ArrayList<Painting>?
)
