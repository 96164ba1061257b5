package com.brarenor.base.comment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.brarenor.base.R

/**
 * The dialog shown while a voice comment is recorded: the slide-up-to-cancel tip (or, when the
 * finger is far enough up, the release-to-cancel tip) and the seconds left of the 60.
 */
class RecordDialog(context: Context) : Dialog(context, R.style.yjr_pub_AppTheme_BaseDialog) {

    private var tipView: TextView? = null
    private var countdownView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_record_dialog)
        tipView = findViewById(R.id.tvRecordTip)
        countdownView = findViewById(R.id.tvRecordCountdown)
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        showRecording()
        countdownView?.text = ""
    }

    fun showRecording() {
        tipView?.setText(R.string.record_slide_cancel)
    }

    fun showCancelTip() {
        tipView?.setText(R.string.record_release_cancel)
    }

    fun updateCountdown(seconds: Int) {
        countdownView?.text = context.getString(R.string.record_countdown, seconds)
    }
}
