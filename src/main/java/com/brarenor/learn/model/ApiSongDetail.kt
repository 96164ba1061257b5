/*
 * Holds media links, titles and optional lyrics. Only favorite can change after construction, and
 * list holds more ApiSongDetail values or is null.
 */
package com.brarenor.learn.model

import java.util.ArrayList

data class ApiSongDetail(
    val id: Long,
    val audio: String,
    val mv: String?,
    val title: String,
    val titleEn: String,
    val image: String,
    val lyrics: String?,
    var favorite: Boolean,
    val list: ArrayList<ApiSongDetail>?
)
