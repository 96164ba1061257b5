/*
 * Wraps a list of audio strings; data-class equality compares the list's contents.
 */
package com.brarenor.learn.model

data class ResultListen(
        val audios: ArrayList<String>
)
