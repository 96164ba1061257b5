/*
 * Holds one animation entry; isPlay can change and starts as false unless a value is given.
 */
package com.brarenor.learn.model

data class SingleAnimation(val id: Long, val image: String,
                           val video: String, val title: String,
                           val titleEn: String, var isPlay: Boolean = false)
