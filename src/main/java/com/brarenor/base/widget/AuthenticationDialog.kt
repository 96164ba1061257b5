package com.brarenor.base.widget

import android.content.Context
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatDialog
import com.brarenor.base.R
import es.dmoral.toasty.Toasty

/**
 * Verifies the account holder by an SMS code: [onSend] asks for a code to the account's phone,
 * [onVerify] checks the code typed in. The dialog stays open until the caller dismisses it.
 */
class AuthenticationDialog(context: Context, onSend: () -> Unit, onVerify: (String) -> Unit) : AppCompatDialog(context) {
    init {
        setTitle(R.string.yjr_user_auth_title)
        setContentView(R.layout.yjr_user_dlg_authentication)
        val etCode = findViewById<EditText>(R.id.etCode)!!
        findViewById<Button>(R.id.btnSendCode)!!.setOnClickListener { onSend() }
        findViewById<Button>(R.id.btnVerify)!!.setOnClickListener {
            val code = etCode.text.toString().trim()
            if (code.isEmpty()) {
                Toasty.warning(context, context.getString(R.string.yjr_user_login_code_empty)).show()
            } else {
                onVerify(code)
            }
        }
    }
}
