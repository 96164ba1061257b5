/*
 * Pairs a title with a subtitle, and callers may leave the subtitle out.
 */
package com.brarenor.learn.bean

data class HRLTitleBean(val title: String, val subtitle: String = "")
