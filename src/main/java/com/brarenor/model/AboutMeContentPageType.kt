/*
 * Four page kinds, GREAT, COMMENT, FOCUS and DEFAULT, carrying no data.
 */
package com.brarenor.model

enum class AboutMeContentPageType {
    GREAT, COMMENT, FOCUS, DEFAULT
}
