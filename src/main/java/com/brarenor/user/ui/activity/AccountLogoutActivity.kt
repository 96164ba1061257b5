/*
 * Runs a guarded account logout flow, starting from a button that works only when the user is
 * logged in. The button opens an authentication dialog that sends and checks a verification code
 * through the view model. A successful check replaces it with a confirmation dialog, and
 * confirming there submits the logout request. The result of each step comes back through LiveData
 * observers registered in onCreate, and a successful logout clears local user data and closes the
 * screen.
 */
package com.brarenor.user.ui.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.user.LoginManager
import com.brarenor.user.databinding.ActivityAccountLogoutBinding
import com.brarenor.user.viewmodel.AccountLogoutViewModel
import com.brarenor.user.viewmodel.UserViewModel
import com.brarenor.base.widget.AuthenticationDialog
import com.brarenor.base.widget.LogoutConfirmDialog
import com.brarenor.base.ui.ActivityExtKt
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.handleResource
import com.brarenor.base.ui.toast
import com.brarenor.user.UserCache
import com.brarenor.analytics.ClickTracker

@Route(path = "/account/logout")
class AccountLogoutActivity : BaseActivity() {

    private lateinit var vb: ActivityAccountLogoutBinding
    /**
     * The lazy delegate fetches the view model on its first read, which happens in onCreate when
     * the observers are registered.
     */
    private val viewModel: AccountLogoutViewModel by lazy { ViewModelProvider(this).get(AccountLogoutViewModel::class.java) }
    private lateinit var authenticationDialog: AuthenticationDialog
    /**
     * Both dialogs are assigned only on the way through the flow, so a success result observed
     * before its dialog exists would throw on an unguarded lateinit read.
     */
    private lateinit var logoutConfirmDialog: LogoutConfirmDialog

    override fun createContentView(): View {
        // The binding must be stored here before initView reads vb.btnNext, or that lateinit read
        // throws.
        vb = ActivityAccountLogoutBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun getLayoutId(): Int = -1

    override fun initWithBundle(bundle: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.smsResult.observe(this) {
            handleResource(it) {
                toast("验证码发送成功")
            }
        }

        viewModel.authResult.observe(this) {
            handleResource(it) {
                toast("身份验证成功")
                // The guard skips the dismiss when authResult is delivered before any click has
                // created the authentication dialog.
                if (::authenticationDialog.isInitialized) authenticationDialog.dismiss()
                logoutConfirmDialog = LogoutConfirmDialog(this) {
                    viewModel.submitLogout()
                }.apply { show() }
            }
        }

        viewModel.logoutResult.observe(this) {
            handleResource(it) {
                logoutConfirmDialog.dismiss()
                logout()
            }
        }
    }

    override fun initData() {}

    override fun initView() {
        vb.btnNext.setOnClickListener {
            if (LoginManager.isLoggedIn()) {
                // Each click builds a new dialog whose two callbacks forward code sending and
                // verification to the view model.
                authenticationDialog = AuthenticationDialog(
                    this,
                    { viewModel.sendVerificationCode() },
                    { viewModel.verifyCode(it) }
                ).apply { show() }
            } else {
                ActivityExtKt.showWarningToast(this, "您还未登录")
            }
        }
    }

    private fun logout() {
        // The loading indicator stays up until the logout callback runs, which then clears tracked
        // clicks and the user cache before finishing.
        showLoading("退出中", false)
        UserViewModel.of(this).logout {
            ClickTracker.clear()
            UserCache.clear()
            dismissLoading()
            finish()
        }
    }
}
