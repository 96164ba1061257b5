package com.brarenor.offline.ui.start

import com.brarenor.offline.ui.index.AppMainActivity
import wd.EventMessage
import xc.EventBus

internal class AgreePolicyAction(val activity: AppStartActivity) : () -> Unit {
    override fun invoke() {
        // The flag is stored before leaving, so later launches skip the dialog.
        EventBus.save(EventMessage("startShowPolicy", "x"))
        AppMainActivity.start(activity)
        activity.finish()
    }
}
