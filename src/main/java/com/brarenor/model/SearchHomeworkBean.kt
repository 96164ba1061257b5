package com.brarenor.model

/**
 * @description 搜索的作业item
 */
data class SearchHomeworkBean(
        val sysHomeworkId: Long, val image: String, val studyTime: String,
        val title: String, val titleEn: String, val studyDate: Long
)
