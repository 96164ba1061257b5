package com.brarenor.homework.viewmodel

/**
 * What the listen-explain page shows of the current item: its name, its cover, and whether the
 * previous and next buttons show.
 */
data class PageState(val name: String, val coverPath: String, val hasPrev: Boolean, val hasNext: Boolean)

/** One row of the listen-explain list; [index] is its place in the list. */
data class ListenItem(val index: Int, val name: String, val isPlaying: Boolean)

/** The current item's length: [text] as m:ss, [max] in milliseconds. */
data class ExplainDynamicData(val text: String, val max: Int)

/** How far the current item has played: [text] as m:ss, [progress] in milliseconds. */
data class ListenDynamicData(val text: String, val progress: Int)

/** What the player reports: loading, an item starting, pausing or ending, and the end of the list. */
enum class ListenEvent {
    SHOW_LOADING, HIDE_LOADING, PLAY_START, PLAY_PAUSE, PLAY_END, LISTEN_END
}
