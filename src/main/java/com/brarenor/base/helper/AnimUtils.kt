package com.brarenor.base.helper

import android.view.View

/**
 * Small view animations.
 */
object AnimUtils {
    /** A selected tab grows a little and settles back. */
    fun playSelectAnim(view: View) {
        view.animate().cancel()
        view.scaleX = 1f
        view.scaleY = 1f
        view.animate().scaleX(1.15f).scaleY(1.15f).setDuration(120).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
        }.start()
    }
}
