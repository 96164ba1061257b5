/*
 * Wraps a no-argument callback as a function object that runs it on invoke.
 */
package com.brarenor.learn.ui.homework

internal class RunCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
