/*
 * Pairs a title string with an integer count as one comparable value.
 */
package com.brarenor.learn.bean

data class HLTitleBean(val title: String, val count: Int)
