/*
 * Shows the About screen: once the host activity is created it writes a fixed version string into
 * the version view and hides the hidden-text view.
 */
package com.brarenor.offline.ui.setting

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.brarenor.offline.R
import com.brarenor.base.ui.BaseFragment

class AboutUsFragment : BaseFragment() {

    /**
     * Both lookups run lazily on first access, so they are only safe to touch after the layout has
     * been inflated.
     */
    private val versionText: TextView by lazy { findView(R.id.version) as TextView }
    private val hiddenText: TextView by lazy { findView(R.id.hiddenText) as TextView }

    override fun initViewModel() {
    }

    override fun initEvents() {
    }

    override fun initData() {
    }

    override fun layoutId(): Int = R.layout.fragment_about_us

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        versionText.text = "2.5.2"
        hiddenText.visibility = View.GONE
    }

    companion object {
    }

}
