/*
 * Enumerates five content kinds: picture books, songs, animations, dubbing and shows.
 */
package com.brarenor.model

enum class FavType {
    PICTURE_BOOK, SONG, ANIMATION, DUBBING, SHOW
}
