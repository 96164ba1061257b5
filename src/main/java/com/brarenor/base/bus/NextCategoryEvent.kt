package com.brarenor.base.bus

/**
 * Posted on the [EventBus] when a homework step is done and the next one, [category] (null: none
 * named), is to be opened.
 */
data class NextCategoryEvent(val category: String?) {
    companion object {
        @JvmStatic
        fun create(category: String?) = NextCategoryEvent(category)
    }
}
