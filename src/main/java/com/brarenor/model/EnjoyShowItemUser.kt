package com.brarenor.model

/**
 * 用户item
 *
 */
data class EnjoyShowItemUser(
    val data: EnjoyShowSubjectBean,

    //新增标识，是否来自学习任务
    val isFromHomework : Boolean = false
)
