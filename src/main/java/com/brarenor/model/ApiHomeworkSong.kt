/*
 * Holds a homework id together with a song detail that may be null.
 */
package com.brarenor.model

data class ApiHomeworkSong(
    val homeworkId: Long,
    val detail: ApiSongDetail?
)
