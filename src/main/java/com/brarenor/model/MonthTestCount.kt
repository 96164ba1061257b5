/*
 * Pairs a text label with the number of tests taken.
 */
package com.brarenor.model

data class MonthTestCount(
    val text: String,
    val count: Int //测试次数
)
