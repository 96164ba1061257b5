/*
 * Carries ids, level, titles, image, a finished flag, a result string and user counts, plus
 * preview and formal LearnHomeworkType lists that may each be null.
 */
package com.brarenor.learn.model

import java.util.ArrayList

data class IndexCourse(
    val id:Long,
    val type:String,
    val published:Long,
    val levelId:Long,
    val levelName:String,
    val star:Int,
    val title:String,
    val titleEn:String,
    val finished:Boolean,
    val result:String,
    val image:String,
    val countUser:Int,
    val countFinished:Int,
    val preview:ArrayList<LearnHomeworkType>?,
    val formal:ArrayList<LearnHomeworkType>?
)
