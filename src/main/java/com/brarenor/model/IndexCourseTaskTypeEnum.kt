package com.brarenor.model

/**
 * DEFAULT is what taskType2Enum returns for any unrecognised taskType string.
 */
enum class IndexCourseTaskTypeEnum {
    EXPERIENCE,// 体验课
    HOMEWORK,// 作业
    SUBJECT,// 正式课
    MONTHLYTEST,// 月考
    DEFAULT // 未知
}
