/*
 * Each call creates a new record dialog, stores it on the dubbing activity and hands that instance
 * to the comment input layout.
 */
package com.brarenor.learn.ui.work

import record.RecordDialog

private class SetRecordDialogAction(
    private val activity: DubbingWorkActivity
) : () -> Unit {
  override fun invoke() {
    setRecordDialog()
  }

  private fun setRecordDialog() {
    activity.recordDialog = RecordDialog(activity)
    activity.vb.commentInputLayout
        .setRecordDialog(activity.recordDialog!!)
  }
}
