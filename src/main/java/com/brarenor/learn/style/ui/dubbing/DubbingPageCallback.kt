package com.brarenor.learn.style.ui.dubbing

/**
 * What a sentence page of the dubbing page asks its screen to do, by the page's position.
 */
interface DubbingPageCallback {
    /** Play the original line. */
    fun onComplete(position: Int)

    /** Play the own recording of the line. */
    fun onSwitch(position: Int)

    /** Start a recording of the line, or stop the one running. */
    fun onRestart(position: Int)
}
