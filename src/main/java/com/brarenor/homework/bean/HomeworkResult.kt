package com.brarenor.homework.bean

/**
 * Immutable report for one child's homework. Every field is non-null, and the generated equals and
 * hashCode compare all eighteen values, so results differ if any field differs.
 */
data class HomeworkResult(
    val id: Long,                   //作业id
    val childrenId: Long,           //小朋友id
    val homeworkId: Long,           //绘本id
    val childrenName: String,       //小朋友名字
    val childrenAvatar: String,     //小朋友头像
    val title: String,              //绘本名字
    val image: String,              //绘本封面
    val rank: Int,                  //排名
    val studyDays: Int,             //连续学习天数
    val score: Int,                 //分数
    val duration: Long,             //时长
    val lookTimes: Int,             //学习次数
    val audio: String,              //导读语音
    val childrenAudio: String,      //小朋友语音
    val url: String,                //报告结果图url
    val levelName: String,          //等级名字如：倔强的小书虫
    val level: String,            //等级如：A1
    val shareUrl: String            //分享连接
)
