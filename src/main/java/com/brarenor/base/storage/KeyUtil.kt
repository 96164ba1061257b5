package com.brarenor.base.storage

/**
 * Keys of the values kept in the key-value store.
 */
object KeyUtil {
    /** Marks that the home popup with this id was shown. */
    fun popupKey(id: Long): String = "indexPopup_$id"
}
