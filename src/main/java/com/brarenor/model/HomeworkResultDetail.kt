/*
 * Plain data holder pairing a category name with a duration and a count of times.
 */
package com.brarenor.model

data class HomeworkResultDetail(
        val categoryName: String,
        val duration: Long,
        val times: Long
                               )
