/*
 * Callback for a checked flag and a seconds count that ignores both and has no effect.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

internal object NoopToggleCallback : (Boolean, Int) -> Unit {
    override fun invoke(
        checked: Boolean,
        seconds: Int,
    ) {
        onToggleChanged(checked, seconds)
    }

    fun onToggleChanged(
        checked: Boolean,
        seconds: Int,
    ) {
    }
}
