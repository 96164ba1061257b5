/*
 * Describes one course task on the index page. It holds the task's date, its user and finished
 * counts, a star count and a finished flag. The companion converts raw task-type strings into
 * IndexCourseTaskTypeEnum.
 */
package com.brarenor.model

data class IndexCourseBean(val taskId: Long, val taskType: String, val title: String,
                           val titleEn: String, val image: String, val taskDate: Long,
                           val countUser: Int, val countFinished: Int,
                           val star: Int, val finished: Boolean) {
    companion object {
        /**
         * These are the raw task-type strings that taskType2Enum recognises. Matching is exact and
         * case-sensitive.
         */
        private const val TYPE_SUBJECT = "SUBJECT"
        private const val TYPE_MONTHLYTEST = "MONTHLYTEST"
        private const val TYPE_HOMEWORK = "HOMEWORK"
        private const val TYPE_EXPERIENCE = "EXPERIENCE"



        /**
         * This reads its argument, not the bean's own taskType. For example, "HOMEWORK" gives
         * HOMEWORK, while "homework" or any unlisted value falls to DEFAULT.
         */
        fun taskType2Enum(taskType: String): IndexCourseTaskTypeEnum {
            return when(taskType) {
                TYPE_SUBJECT -> {
                    IndexCourseTaskTypeEnum.SUBJECT
                }
                TYPE_MONTHLYTEST -> {
                    IndexCourseTaskTypeEnum.MONTHLYTEST
                }
                TYPE_HOMEWORK -> {
                    IndexCourseTaskTypeEnum.HOMEWORK
                }
                TYPE_EXPERIENCE -> {
                    IndexCourseTaskTypeEnum.EXPERIENCE
                }
                else -> {
                    IndexCourseTaskTypeEnum.DEFAULT
                }
            }
        }
    }

}
