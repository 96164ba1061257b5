/*
 * Bundles a banner, open and complete flags, a course list and an image string; the list and image
 * may be null.
 */
package com.brarenor.learn.model

import com.brarenor.model.IndexBanner
import java.util.ArrayList

data class ApiCourseIndex(
    val banner: IndexBanner,
    val opened: Boolean,
    val complete: Boolean,
    val list: ArrayList<IndexCourse>?,
    val image:String?
)
