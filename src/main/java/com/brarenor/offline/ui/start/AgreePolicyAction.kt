/*
 * Runs when the policy dialog is agreed to. It saves the "startShowPolicy" event, so
 * AppStartActivity's later lookup of that key takes the non-null branch, then opens the main
 * screen and finishes the start screen.
 */
package com.brarenor.offline.ui.start

import com.brarenor.offline.ui.index.AppMainActivity
import com.brarenor.base.storage.EventMessage
import com.brarenor.base.storage.EventBus

internal class AgreePolicyAction(val activity: AppStartActivity) : () -> Unit {
    override fun invoke() {
        EventBus.save(EventMessage("startShowPolicy", "x"))
        AppMainActivity.start(activity)
        activity.finish()
    }
}
