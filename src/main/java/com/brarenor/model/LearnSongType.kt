/*
 * Enumerates song-learning list kinds: favorites, levels, reading, three homework kinds and
 * notices.
 */
package com.brarenor.model

enum class LearnSongType {
    FAVORITE,
    LEVEL,
    READ,
    HOMEWORK_LISTEN_TALK,//听说类
    HOMEWORK_LEARN_SONGS,//学唱歌
    HOMEWORK_LISTEN_ANIMATIONS,//听动画
    NOTICE,
    ALL_HOMEWORK_LISTEN_ANIMATION
}
