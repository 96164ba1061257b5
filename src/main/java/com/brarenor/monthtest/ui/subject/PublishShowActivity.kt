/*
 * Hosts the navigation graph that previews a picked image or video during publishing. It is
 * started for a result from a fragment, and the up action goes back within the navigation host
 * instead of closing the activity.
 */
package com.brarenor.monthtest.ui.subject

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.brarenor.monthtest.MonthTestIds
import com.brarenor.monthtest.MonthTestLayouts
import com.brarenor.base.ui.BaseActivity

class PublishShowActivity : BaseActivity() {

    companion object Navigator {
        fun start(context: Fragment) {
            // Starting through the fragment sends the result for request code 1000 back to that
            // fragment.
            context.startActivityForResult(
                Intent(context.requireActivity(), PublishShowActivity::class.java),
                1000
            )
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Returns false when the graph is already at its start destination.
        val controller = Navigation.findNavController(this, MonthTestIds.publishNav)
        return controller.navigateUp()
    }

    override fun getLayoutId(): Int = MonthTestLayouts.publishShow

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
