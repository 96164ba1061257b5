/*
 * Fills a simple dialog with the time-limit title and a message giving two minute counts. The
 * positive button is wired to confirmActivity and the negative button to activity, and activity
 * also supplies the view model.
 */
package com.brarenor.learn.style.ui.learnsong

import dialogs.SimpleDialogBuilder
import studied.StudiedPagerAdapter

internal class TimeLimitDialogConfigurator(
    private val activity: LearnSongsActivity,
    private val timeMillis: Long,
    private val confirmActivity: LearnSongsActivity
) : (SimpleDialogBuilder) -> Unit {
    override fun invoke(dialog: SimpleDialogBuilder) {
        dialog.title(StudiedPagerAdapter.timeLimitTitle())
        // Integer division truncates, so 150000 ms remaining becomes 150000 / 1000 / 60 = 2
        // minutes in the message.
        val remainingMillis = activity.getLearnSongViewModel().remainingMillis()
        // Both values are shown in minutes
        dialog.message(StudiedPagerAdapter.timeLimitMessage(remainingMillis / 1000 / 60, timeMillis / 1000 / 60))
        dialog.positive(YesButtonConfigurator(confirmActivity))
        dialog.negative(NoButtonConfigurator(activity))
    }
}
