/*
 * Locates an item by its group index and its index within a list.
 */
package com.brarenor.enjoyshow.model

data class VideoItemPos(val groupPos: Int, val listPos: Int)
