/*
 * Holds one dubbing result: its id, video and audio strings, star count and per-audio entries.
 */
package com.brarenor.learn.model

data class GoDubbingResultBean(
    val dubbingId: Long,
    val dubbingVideo: String,
    val dubbingAudio: String,
    val star: Int,
    val audios: ArrayList<GoDubbingResultAudioBean>
)
