package com.brarenor.offline.ui.setting

import android.os.Bundle
import androidx.navigation.Navigation
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.offline.R
import common.BaseActivity

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/app/setting")
class SettingActivity : BaseActivity() {

    override fun setupData(savedInstanceState: Bundle?) {

    }

    override fun contentLayoutId(): Int = R.layout.activity_setting


    override fun setupListeners() {
    }

    /**
     * Up navigation goes to the controller of the nav_host container.
     */
    override fun onSupportNavigateUp(): Boolean {
        return Navigation.findNavController(this, R.id.nav_host).s()
    }


    companion object {
    }

    override fun setupViews() {
        supportFragmentManager.h0(R.id.nav_host)
    }
}
