/*
 * Holds only an isHot flag, and instances are compared by that flag.
 */
package com.brarenor.learn.bean

data class PictureBookTabBean(
    val isHot: Boolean
)
