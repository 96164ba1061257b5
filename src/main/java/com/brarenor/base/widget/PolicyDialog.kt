package com.brarenor.base.widget

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.brarenor.base.R

/**
 * The one-time consent to the user agreement and privacy policy: agreeing runs [onAgree], declining
 * runs [onDecline]. It can't be dismissed otherwise.
 */
class PolicyDialog private constructor() {
    class Builder(
        private val activity: Activity,
        private val onAgree: () -> Unit,
        private val onDecline: () -> Unit,
    ) {
        fun show(): AlertDialog = AlertDialog.Builder(activity)
            .setTitle(R.string.yjr_pub_policy_title)
            .setMessage(R.string.yjr_pub_policy_message)
            .setCancelable(false)
            .setPositiveButton(R.string.yjr_pub_policy_agree) { dialog, _ -> dialog.dismiss(); onAgree() }
            .setNegativeButton(R.string.yjr_pub_policy_decline) { dialog, _ -> dialog.dismiss(); onDecline() }
            .show()
    }
}
