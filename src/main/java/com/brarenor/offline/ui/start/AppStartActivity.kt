/*
 * Start screen of the offline package. In onCreate it looks up the "startShowPolicy" event through
 * EventBus. If nothing is found, it shows PolicyDialog with AgreePolicyAction as the agree
 * callback and FinishAction as the decline callback. Otherwise it posts OpenMainAction with a 2000
 * ms delay and passes IgnoreErrorHandler for errors.
 */
package com.brarenor.offline.ui.start

import android.os.Bundle
import com.brarenor.base.widget.PolicyDialog
import com.brarenor.base.ui.BaseActivity
import com.brarenor.base.ui.ToastUtil
import com.brarenor.base.storage.EventBus

/**
 * 离线包 启动页
 *
 * - 同意协议
 */
class AppStartActivity : BaseActivity() {

    override fun initViewModel() {

    }

    override fun layoutId(): Int = 2131558428

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.find("startShowPolicy") {
            if (it == null) {
                // A null result means the event was never saved, and only AgreePolicyAction saves
                // it.
                PolicyDialog.Builder(
                    this,
                    AgreePolicyAction(this),
                    FinishAction(this),
                ).show()
            } else {
                // 已经展示过隐私协议
                ToastUtil.postDelayed(this, 2000L, OpenMainAction(this), IgnoreErrorHandler)
            }
        }
    }

    override fun showTitleBar(): Boolean {
        return false
    }
}
