/*
 * Lists three search categories, each with a fixed label from title(). The companion's fromString
 * turns a label string back into a constant.
 */
package com.brarenor.model

/**
 * @description 搜索的具体结果分类
 */
enum class SearchTypeEnum {
    LESSON {
        override fun title(): String {
            return "课程"
        }
    },
    HOMEWORK {
        override fun title(): String {
            return "作业"
        }
    },
    USER {
        override fun title(): String {
            return "用户"
        }
    };

    abstract fun title(): String

    companion object {
        // 通过string获取其实体类
        fun fromString(action: String): SearchTypeEnum {
            // Each label from title() maps back to its own constant. Any other string, including
            // an empty one, falls through to LESSON.
            return when {
                action == "作业" -> HOMEWORK
                action == "用户" -> USER
                action == "课程" -> LESSON
                else -> LESSON
            }
        }

    }

}
