/*
 * Wraps one homework task's flags and its subCategory string, which toType maps onto
 * HomeWorkTaskType and isAvailableType checks against the handled types; runAnimation is the only
 * mutable field.
 */
package com.brarenor.model

/**
 * 作业的任务
 */
data class HomeWorkTask(val available: Boolean, val completed: Boolean, val subCategory: String?,
                        val isResultItem: Boolean = false, val isNullItem: Boolean = false,
                        var runAnimation: Boolean = false) {

    /**
     * Lists every HomeWorkTaskType except DEFAULT, so this is false exactly when toType falls
     * back, that is when subCategory is null, empty or unknown; a new enum value must be added
     * here too.
     */
    fun isAvailableType(): Boolean {
        val type = this.toType()
        return type == HomeWorkTaskType.WATCH_ANIMATIONS
                || type == HomeWorkTaskType.LISTEN_ANIMATIONS
                || type == HomeWorkTaskType.LEARN_SONGS
                || type == HomeWorkTaskType.LISTEN_PICTURE_BOOK
                || type == HomeWorkTaskType.READ_PICTURE_BOOK
                || type == HomeWorkTaskType.LISTEN_TALK
                || type == HomeWorkTaskType.PLAY_GAME
                || type == HomeWorkTaskType.NEW_PLAY_GAME
                || type == HomeWorkTaskType.SHOW
                || type == HomeWorkTaskType.COURSE_EXPLAIN
                || type == HomeWorkTaskType.DUBBING
    }

    /**
     * Matches exact, case-sensitive names: "SHOW" gives SHOW, but "show", "" or null give DEFAULT.
     */
    fun toType() = when(subCategory) {
        "LISTEN_ANIMATIONS" -> HomeWorkTaskType.LISTEN_ANIMATIONS
        "WATCH_ANIMATIONS" -> HomeWorkTaskType.WATCH_ANIMATIONS
        "LISTEN_TALK" -> HomeWorkTaskType.LISTEN_TALK
        "COURSE_EXPLAIN" -> HomeWorkTaskType.COURSE_EXPLAIN
        "PLAY_GAME" -> HomeWorkTaskType.PLAY_GAME
        "NEW_PLAY_GAME" -> HomeWorkTaskType.NEW_PLAY_GAME
        "READ_PICTURE_BOOK" -> HomeWorkTaskType.READ_PICTURE_BOOK
        "LISTEN_PICTURE_BOOK" -> HomeWorkTaskType.LISTEN_PICTURE_BOOK
        "LEARN_SONGS" -> HomeWorkTaskType.LEARN_SONGS
        "SHOW" -> HomeWorkTaskType.SHOW
        "DUBBING" -> HomeWorkTaskType.DUBBING
        "" -> HomeWorkTaskType.DEFAULT
        else -> HomeWorkTaskType.DEFAULT
    }
}
