package com.brarenor.lebo

/**
 * What is (to be) played on the receiver: the video, its title and the position in milliseconds;
 * [deviceName] names the receiver once it plays there.
 */
data class DlnaPlayData(
    val url: String,
    val title: String,
    val position: Int,
    val deviceName: String = ""
)

/** Hears what the receiver plays. */
interface DlnaPlayCallback {
    fun onPlayData(dlnaPlayData: DlnaPlayData)
}
