/*
 * Turns an ExplainItem's answerType string into one of three answer kinds.
 */
package com.brarenor.model

/**
 * 立即解析的类型
 */
enum class ExplainAnswerType {
    ACCURATE, // 精准
    OPENNESS, //开放
    UNKNOWN //未知状态
    ;

    companion object {
        /**
         * Only the exact uppercase strings match; anything else yields UNKNOWN.
         */
        fun type(item: ExplainItem): ExplainAnswerType {
            return when (item.answerType) {
                "ACCURATE" -> ACCURATE
                "OPENNESS" -> OPENNESS
                else -> UNKNOWN
            }
        }
    }

}
