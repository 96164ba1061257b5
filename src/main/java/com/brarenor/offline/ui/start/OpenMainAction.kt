/*
 * Delayed action used when the policy event already exists: it opens the main screen, then
 * finishes the start screen.
 */
package com.brarenor.offline.ui.start

import com.brarenor.offline.ui.index.AppMainActivity

internal class OpenMainAction(val activity: AppStartActivity) : () -> Unit {
    override fun invoke() {
        AppMainActivity.start(activity)
        activity.finish()
    }
}
