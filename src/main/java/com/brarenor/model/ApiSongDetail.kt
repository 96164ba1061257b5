/*
 * Holds a song's playback and display data; localAudio and favorite are mutable, and list can nest
 * further song details.
 */
package com.brarenor.model

import java.util.ArrayList

data class ApiSongDetail(
    val id: Long,
    val audio: String,
    val audioDuration: Long,
    var localAudio: String,
    val mv: String?,
    val title: String,
    val titleEn: String,
    val image: String,
    val lyrics: String?,
    var favorite: Boolean,
    val list: ArrayList<ApiSongDetail>?
)
