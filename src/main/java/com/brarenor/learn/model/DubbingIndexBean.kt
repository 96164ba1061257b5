package com.brarenor.learn.model

/**
 * @Description 配音列表类
 *
 */
data class DubbingIndexBean(
    val id: Long,//配音ID
    val type: String,//类型
    val title: String,//标题
    val titleEn: String,//英文标题
    val image: String,//图像
    val levelId: Long,//等级ID
    val levelName: String,//等级名称
    val published: Long,
    val plays: Long,//播放数量
    val video: String,//视频
    val videoDuration: String,//视频时长
    val userData: IndexItemUserData?,//用户数据
    val hots: ArrayList<DubbingIndexUserBean>?,//最热
    val news: ArrayList<DubbingIndexUserBean>?,//最新
    var localVideo: String?//本地视频
)
