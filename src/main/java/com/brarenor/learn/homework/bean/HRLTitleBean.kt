/*
 * Holds a title and a subtitle; callers may omit the subtitle.
 */
package com.brarenor.learn.homework.bean

data class HRLTitleBean(
    val title: String,
    val subtitle: String = ""
)
