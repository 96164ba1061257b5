package com.brarenor.base.ui

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import web.WebParams
import common.EnjoyShowPublishViewModel

/**
 * Forwards the URL from the intent to YjrWebActivity, then finishes, leaving no screen of its own.
 */
@Route(path = "/base/web4Router")
class YjrWeb4RouterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = EnjoyShowPublishViewModel.getUrl(intent)
        YjrWebActivity.start(this, WebParams(url))
        finish()
    }
}
