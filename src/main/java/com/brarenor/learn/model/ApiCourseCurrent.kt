/*
 * Wraps one ArrayList of IndexCourse entries, whose contents stay mutable.
 */
package com.brarenor.learn.model

data class ApiCourseCurrent(
    val list: ArrayList<IndexCourse>
)
