/*
 * Four content data kinds: DUBBING, PICTURE_BOOK, ENJOY_SHOW and HOMEWORK, with no extra data.
 */
package com.brarenor.model

enum class AboutMeContentDataType {
    DUBBING,
    PICTURE_BOOK,
    ENJOY_SHOW,
    HOMEWORK
}
