/*
 * Hosts the settings screens inside the nav_host container and can be opened through its router
 * path; the Up button is passed to that container's navigation controller.
 */
package com.brarenor.offline.ui.setting

import android.os.Bundle
import androidx.navigation.Navigation
import com.alibaba.android.arouter.facade.annotation.Route
import com.brarenor.offline.R
import com.brarenor.base.ui.BaseActivity

@Route(path = "/app/setting")
class SettingActivity : BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun layoutResId(): Int = R.layout.activity_setting


    override fun initData() {
    }

    override fun onSupportNavigateUp(): Boolean {
        // navigateUp returns false when the graph is already at its start destination.
        return Navigation.findNavController(this, R.id.nav_host).navigateUp()
    }


    companion object {
    }

    override fun initView() {
        supportFragmentManager.findFragmentById(R.id.nav_host)
    }
}
