package com.brarenor.learn.ui.dubbing

/**
 * Where the dubbing pages were opened from (travels as a Serializable extra): the dubbing material
 * page (INDEX), its leaderboard (DUBBING_LEADING), a dubbing work (INDEX_WORK) or a homework task
 * (HOMEWORK).
 */
enum class PageSource {
    INDEX,
    DUBBING_LEADING,
    INDEX_WORK,
    HOMEWORK
}
