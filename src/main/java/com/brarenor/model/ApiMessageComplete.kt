package com.brarenor.model

/**
 * 作业完成消息提醒
 * @property content String
 * @property homeworkId Long
 * @property redirect String
 * @property created Long when the task was completed
 */
data class ApiMessageComplete(
    val content : String, // 作业提醒文字
    val homeworkId: Long,
    val redirect : String, // 跳转路径
    val created : Long = 0
)
