/*
 * Creates a RecordDialog for the activity, stores it in activity.recordDialog, then attaches that
 * same dialog to the comment input layout.
 */
package com.brarenor.enjoyshow.ui.singleEsInfo

import wc.RecordDialog

internal class InitRecordDialogAction(private val activity: EnjoyShowInfoActivity) : () -> Unit {
    override fun invoke() {
        activity.recordDialog = RecordDialog(activity)
        val binding = activity.vb
        binding.commentInputLayout.setRecordDialog(activity.recordDialog!!)
    }
}
