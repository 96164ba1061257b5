/*
 * Runs phone-plus-SMS-code login through a ProfileViewModel. The send-code button checks the
 * phone, asks for a code and, on success, locks itself behind a 60-second countdown. The login
 * button checks phone and code, verifies them, forwards to any stored target route and finishes
 * with RESULT_OK. Both requests return LiveData observed with this activity as owner, so their
 * callbacks stop once it is destroyed. The countdown subscription is handed to addDisposable.
 */
package com.brarenor.user.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brarenor.base.data.ViewModelFactory
import com.brarenor.base.ui.ActivityExtKt
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.toast
import com.brarenor.base.validation.PhoneValidator
import com.brarenor.offline.R
import com.brarenor.user.profile.ProfileViewModel
import com.brarenor.user.profile.UserRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Login by phone and SMS code. A route stopped by the login gate comes in as the extras
 * targetPath/targetExtras and is opened once the login succeeds.
 */
@Route(path = "/user/login")
class LoginActivity : BaseActivity() {
    companion object {
        /**
         * Length of the resend lock in seconds, and also the number of one-second ticks the
         * countdown emits.
         */
        private const val RESEND_SECONDS = 60L

        @JvmStatic
        fun start(context: Context) {
            // Starts the screen without the targetPath extra, so continueToTarget forwards nowhere
            // after a login opened this way.
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    private lateinit var viewModel: ProfileViewModel
    private lateinit var etPhone: EditText
    private lateinit var etCode: EditText
    private lateinit var btnSendCode: Button

    override fun layoutResId(): Int = R.layout.yjr_user_act_login

    override fun initViewModel() {
        // The factory is given the repository singleton, and the same ProfileViewModel serves both
        // sendVerifyCode and verifyPhone.
        viewModel = ViewModelProvider(this, ViewModelFactory(UserRepository.instance)).get(ProfileViewModel::class.java)
    }

    override fun initView() {
        etPhone = findViewById(R.id.etPhone)
        etCode = findViewById(R.id.etCode)
        btnSendCode = findViewById(R.id.btnSendCode)
        btnSendCode.setOnClickListener { sendCode() }
        findViewById<Button>(R.id.btnLogin).setOnClickListener { login() }
    }

    // Shows the reason and returns null when the phone number is empty or not a mobile number.
    private fun validPhone(): String? {
        val phone = etPhone.text.toString().trim()
        // The else branch returns the trimmed phone directly, so error is only assigned for the
        // empty case and the validator's rejection, and only those reach the warning toast.
        val error = when {
            phone.isEmpty() -> R.string.yjr_user_login_phone_empty
            !PhoneValidator.instance.isValidPhone(phone) -> R.string.yjr_user_login_phone_invalid
            else -> return phone
        }
        ActivityExtKt.showWarningToast(this, getString(error))
        return null
    }

    private fun sendCode() {
        val phone = validPhone() ?: return
        // Disabled before the request so repeated taps cannot ask for several codes. It is enabled
        // again only by the error callback or by the countdown's last tick.
        btnSendCode.isEnabled = false
        viewModel.sendVerifyCode(phone).observe(this) { result ->
            handleResource(result, onError = {
                btnSendCode.isEnabled = true
                ActivityExtKt.showErrorToast(this, it)
            }) {
                toast(getString(R.string.yjr_user_login_code_sent))
                startCountdown()
            }
        }
    }

    // The code button stays disabled, showing the seconds left, until a new code may be asked for.
    private fun startCountdown() {
        // intervalRange(1, 60, 0, 1, SECONDS) emits 1 to 60 starting at once, one per second. Tick
        // 1 shows 59 left, and tick 60 gives 0, which restores the label and enables the button.
        // The interval runs on RxJava's computation scheduler, hence observeOn main for the view
        // updates.
        addDisposable(Observable.intervalRange(1, RESEND_SECONDS, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { passed ->
                val left = RESEND_SECONDS - passed
                if (left > 0) {
                    btnSendCode.text = getString(R.string.yjr_user_login_resend, left.toInt())
                } else {
                    btnSendCode.setText(R.string.yjr_user_login_get_code)
                    btnSendCode.isEnabled = true
                }
            })
    }

    private fun login() {
        val phone = validPhone() ?: return
        val code = etCode.text.toString().trim()
        if (code.isEmpty()) {
            ActivityExtKt.showWarningToast(this, getString(R.string.yjr_user_login_code_empty))
            return
        }
        showLoading(getString(R.string.yjr_user_login_loading), false)
        // Arguments go code first, then phone, in the order verifyPhone takes them.
        viewModel.verifyPhone(code, phone).observe(this) { result ->
            dismissLoading()
            handleResource(result, onError = { ActivityExtKt.showErrorToast(this, it) }) {
                toast(getString(R.string.yjr_user_login_success))
                continueToTarget()
                // setResult comes before finish so the activity that launched login receives
                // RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun continueToTarget() {
        // getStringExtra returns null when no target was stored, as with start or LoginRouter, and
        // nothing is forwarded. A missing targetExtras gives a null bundle to with.
        val path = intent.getStringExtra("targetPath") ?: return
        ARouter.getInstance().build(path).with(intent.getBundleExtra("targetExtras")).navigation(this)
    }
}
