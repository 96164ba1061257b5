package com.brarenor.learn.free.ui.activity

/**
 * The two works tabs of the picture-book page: hot works and new works.
 */
enum class SortOrder {
    HOT, NEW
}
