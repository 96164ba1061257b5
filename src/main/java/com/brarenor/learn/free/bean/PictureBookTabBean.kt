/*
 * Holds a single flag, so equality between instances depends only on isHot.
 */
package com.brarenor.learn.free.bean

data class PictureBookTabBean(val isHot: Boolean)
