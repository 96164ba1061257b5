/*
 * When invoked, creates a RecordDialog for the activity, stores it in the activity's dialog field,
 * then hands that same instance to the comment input layout.
 */
package com.brarenor.learn.ui.work

import wc.RecordDialog

private class PictureBookRecordDialogSetup(private val activity: PictureBookWorkActivity) : () -> Unit {
    override fun invoke() {
        setupRecordDialog()
    }

    private fun setupRecordDialog() {
        activity.dialog = RecordDialog(activity)
        val commentInputLayout = activity.vb.commentInputLayout
        // The !! relies on the assignment two lines above.
        commentInputLayout.setRecordDialog(activity.dialog!!)
    }
}
