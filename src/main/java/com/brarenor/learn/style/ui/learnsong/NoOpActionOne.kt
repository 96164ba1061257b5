/*
 * Callback object that does nothing when invoked, usable wherever a () -> Unit is required.
 */
package com.brarenor.learn.style.ui.learnsong

internal object NoOpActionOne : () -> Unit {
    override fun invoke() = Unit
}
