/*
 * Groups a video path, local path and duration with two lists of audio lines, the second
 * replaceable.
 */
package com.brarenor.learn.model

import java.util.ArrayList

data class DubbingDetailBean(
    val id: Long,
    val video:String,
    val videoDuration:Int,
    val details:ArrayList<DubbingDetailAudioBean>,
    var needDubbingDetails:ArrayList<DubbingDetailAudioBean>,
    var localVideo:String,
)
