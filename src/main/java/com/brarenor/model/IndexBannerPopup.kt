/*
 * Describes an index banner popup with its ID, title, image, optional type and URL.
 */
package com.brarenor.model

data class IndexBannerPopup(val id: Long, val title: String, val image: String, val type: String?, val url: String) {


    /**
     * Returns DAYOPEN only for exactly "DAYOPEN". Null or any other string gives UNKNOWN.
     */
    fun type(): IndexBannerPopupType {
       return when(type) {
            null -> IndexBannerPopupType.UNKNOWN
            "DAYOPEN" -> IndexBannerPopupType.DAYOPEN
            else -> IndexBannerPopupType.UNKNOWN
        }
    }
}
