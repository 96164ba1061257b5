package com.brarenor.base.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.brarenor.base.R

/**
 * Last confirmation before the account is cancelled; the confirm button runs [onConfirm], the dialog
 * stays open until the caller dismisses it.
 */
class LogoutConfirmDialog(context: Context, onConfirm: () -> Unit) {
    private val dialog: AlertDialog = AlertDialog.Builder(context)
        .setTitle(R.string.yjr_user_logout_confirm_title)
        .setMessage(R.string.yjr_user_logout_confirm_message)
        .setPositiveButton(R.string.yjr_user_logout_confirm_ok, null)
        .setNegativeButton(R.string.yjr_user_logout_confirm_cancel, null)
        .create()
        .apply { setOnShowListener { getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onConfirm() } } }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
