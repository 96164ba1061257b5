package com.brarenor.learn.model

/**
 * @Description 首页配音，用户数据
 *
 */
data class DubbingIndexUserBean(
    val id: Long,
    val childrenId: Long,
    val avatar: String,
    val nickname: String,
    val birthday: Long,
    var countGreat: Long,
    var great: Boolean,//是否点赞
    val plays: Long,//播放数量
    val bookId: Long,//书本ID
    val score: Int,//评分
    val image: String,//图像
    val title: String,//标题
    val titleEn: String,//英文标题
    val publishTime: Long,
    val published: Boolean,
    var hotNum: Int
)
