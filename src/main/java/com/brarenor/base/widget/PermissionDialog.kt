package com.brarenor.base.widget

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.brarenor.base.R

/**
 * Explains why the app asks for its permissions; closing it runs [onConfirm], which asks for them.
 */
class PermissionDialog private constructor() {
    class Builder(private val activity: Activity, private val onConfirm: () -> Unit) {
        fun show(): AlertDialog = AlertDialog.Builder(activity)
            .setTitle(R.string.yjr_pub_permission_title)
            .setMessage(R.string.yjr_pub_permission_message)
            .setCancelable(false)
            .setPositiveButton(R.string.yjr_pub_permission_confirm) { dialog, _ -> dialog.dismiss(); onConfirm() }
            .show()
    }
}
