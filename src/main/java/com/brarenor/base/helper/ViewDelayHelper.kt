package com.brarenor.base.helper

/**
 * Runs a view change only when its condition holds (e.g. hiding controls that are shown later).
 */
object ViewDelayHelper {
    fun runIf(condition: Boolean, block: () -> Unit) {
        if (condition) block()
    }
}
