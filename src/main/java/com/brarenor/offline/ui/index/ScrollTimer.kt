package com.brarenor.offline.ui.index

import android.os.CountDownTimer

/**
 * Counts down one banner interval (3 s) on the main thread, then runs [finished]; BannerRun then
 * moves the pager on and starts the next one.
 */
class ScrollTimer(private val finished: () -> Unit) : CountDownTimer(3000, 3000) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        finished()
    }
}
