package com.brarenor.user.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import dd.click
import di.LoginManager
import fi.ActivityAccountLogoutBinding
import ii.AccountLogoutViewModel
import ii.UserViewModel
import ji.AuthenticationDialog
import ji.LogoutConfirmDialog
import jd.BaseActivity
import jd.ToastUtil
import vh.AccountCleaner
import wh.ClickTracker

@Route(path = "/account/logout")
class AccountLogoutActivity : BaseActivity() {

    private lateinit var vb: ActivityAccountLogoutBinding
    private val viewModel: AccountLogoutViewModel by viewModels()
    private lateinit var authenticationDialog: AuthenticationDialog
    /**
     * Both dialogs are assigned only on the way through the flow, so a success result observed
     * before its dialog exists would throw on the lateinit read.
     */
    private lateinit var logoutConfirmDialog: LogoutConfirmDialog

    override fun createContentView(): View {
        vb = ActivityAccountLogoutBinding.inflate(layoutInflater)
        return vb.root
    }

    override fun getLayoutId(): Int = -1

    override fun initExtras(bundle: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.smsResult.observe(this) {
            onResource(it) {
                ToastUtil.success(this, "验证码发送成功")
            }
        }

        viewModel.authResult.observe(this) {
            onResource(it) {
                ToastUtil.success(this, "身份验证成功")
                authenticationDialog.dismiss()
                // A fresh confirm dialog is built on each successful verification, and only its
                // callback submits the logout.
                logoutConfirmDialog = LogoutConfirmDialog(this) {
                    viewModel.submitLogout()
                }.apply { show() }
            }
        }

        viewModel.logoutResult.observe(this) {
            onResource(it) {
                logoutConfirmDialog.dismiss()
                logout()
            }
        }
    }

    override fun initData() {}

    override fun initListeners() {
        vb.btnNext.click {
            // The verification dialog opens only for a logged-in user.
            if (LoginManager.isLoggedIn()) {
                authenticationDialog = AuthenticationDialog(
                    this,
                    { viewModel.sendVerificationCode() },
                    { viewModel.verifyCode(it) }
                ).apply { show() }
            } else {
                ToastUtil.warning(this, "您还未登录")
            }
        }
    }

    private fun logout() {
        showLoading("退出中")
        // Local cleanup and finish wait for clearSession's callback, so the screen stays open
        // behind the loading indicator until the session is cleared.
        UserViewModel[this].clearSession {
            ClickTracker.clear()
            AccountCleaner.clear(this)
            resetState()
            finish()
        }
    }
}
