package com.brarenor.learn.ui.animation

import com.brarenor.base.widget.PopupDialog

// Closes the dialog, drops the activity's reference to it and passes the item on to the presenter.
class DismissAction(private val dialog: PopupDialog,
                    private val activity: Animation2Activity,
                    private val item: Animation2Activity) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // Cleared only after dismissing, so the activity keeps no reference to an already-closed
        // dialog.
        activity.dialog = null
        activity.presenter.select(item)
    }
}
