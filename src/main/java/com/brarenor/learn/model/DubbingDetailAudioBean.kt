/*
 * Holds one subtitle line of a dubbing clip with its timing, audio paths and mutable recording
 * results.
 */
package com.brarenor.learn.model

data class DubbingDetailAudioBean(
    val id: Long,
    val subtitle: String?,
    val subtitleEn: String?,
    val audioDuration: Int,
    val startTime: Int,
    val endTime: Int,
    val mixed: Boolean,
    var localCutAudio: String?,
    var recordAudio: String?,
    var isRecord: Boolean = false,
    var isCancel: Boolean,
    var star: Int,
    var score: Int,
    var recordCount: Int,
){
    /**
     * Joins id and subtitle with a hyphen; a null subtitle gives, for example, "7-null".
     */
    fun uniqueName():String{
        return "$id-$subtitle"
    }
}
