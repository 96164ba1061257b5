/*
 * Carries one page of items with a total count, next page number and first or last page flags; the
 * list may be null.
 */
package com.brarenor.httpserver.bean

data class PageData<T>(
    val total: Int,
    val list: List<T>?,
    val nextPage: Int,
    val isFirstPage: Boolean,
    val isLastPage: Boolean
)
