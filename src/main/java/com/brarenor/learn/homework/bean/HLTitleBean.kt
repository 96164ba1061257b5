/*
 * Pairs a title string with an integer count in an immutable value class.
 */
package com.brarenor.learn.homework.bean

data class HLTitleBean(
    val title: String,
    val count: Int
)
