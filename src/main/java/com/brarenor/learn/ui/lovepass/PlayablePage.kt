package com.brarenor.learn.ui.lovepass

/**
 * A love-pass page: it plays and takes answers while it is the page shown ([resume]) and stops
 * when another is ([pause]).
 */
interface PlayablePage {
    fun resume()

    fun pause()
}
