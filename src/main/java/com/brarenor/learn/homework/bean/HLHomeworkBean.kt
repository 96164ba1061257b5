/*
 * Holds an entry's id, two titles, a star count defaulting to zero, and two flags defaulting to
 * false.
 */
package com.brarenor.learn.homework.bean

data class HLHomeworkBean(
    val id:Long,
    val title1:String,
    val title2:String,
    val star:Int = 0,
    val isBottomData: Boolean = false,
    val isExperienceCourse: Boolean = false
)
