/*
 * Wraps a no-argument callback as a function object that simply runs it when invoked.
 */
package com.brarenor.learn.ui.homework

internal class DelayedRunCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
