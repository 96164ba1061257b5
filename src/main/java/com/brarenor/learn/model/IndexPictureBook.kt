/*
 * Groups index items under one type value in a mutable list.
 */
package com.brarenor.learn.model

import java.util.ArrayList

data class IndexPictureBook(
    val type: IndexItemTypeEnum,
    val items: ArrayList<IndexItem>
)
