package com.brarenor.monthtest.ui.subject

/**
 * A question page of the month test: started when it is shown, stopped when it is left.
 */
interface MonthTestPage {
    fun play()

    fun pause()
}
