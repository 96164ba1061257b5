/*
 * Error callback for the start screen's delayed launch; it does nothing with the throwable.
 */
package com.brarenor.offline.ui.start

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
    }
}
