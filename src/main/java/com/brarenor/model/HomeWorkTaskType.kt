/*
 * Task kinds parsed from subCategory strings; DEFAULT marks unknown ones.
 */
package com.brarenor.model

enum class HomeWorkTaskType {
    LISTEN_ANIMATIONS, WATCH_ANIMATIONS, LEARN_SONGS, LISTEN_PICTURE_BOOK,
    READ_PICTURE_BOOK, LISTEN_TALK, PLAY_GAME, NEW_PLAY_GAME, SHOW, COURSE_EXPLAIN, DUBBING, DEFAULT
}
