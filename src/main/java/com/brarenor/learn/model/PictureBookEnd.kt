package com.brarenor.learn.model

/**
 * 绘本结束页
 */
data class PictureBookEnd(
    val id: Long,
    val image: String,
    val mode: String,
    val score: Int,
    val shared: Boolean,
    val worksId: Long,
    val avatar: String,
    val nickname: String,
    val birthday: Long,
    val suppose: ArrayList<IndexItem>?
)
