/*
 * Banner popup kinds; UNKNOWN absorbs every missing or unrecognised type string.
 */
package com.brarenor.model

enum class IndexBannerPopupType {
    DAYOPEN,
    UNKNOWN
}
