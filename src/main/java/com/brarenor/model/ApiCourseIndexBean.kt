/*
 * Course index data; banner, list, image and classInfo are nullable, so callers must check them.
 */
package com.brarenor.model

import java.util.ArrayList

data class ApiCourseIndexBean(
    val banner: IndexBanner?,
    val opened: Boolean,
    val completed: Boolean,
    val list: ArrayList<IndexCourseBean>?,
    val image: String?,
    val classInfo: ClassInfoBean?
)
