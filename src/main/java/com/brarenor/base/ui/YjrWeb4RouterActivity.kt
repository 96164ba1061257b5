/*
 * Relays a routed request to YjrWebActivity, passing on the url extra and finishing itself at
 * once.
 */
package com.brarenor.base.ui

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/base/web4Router")
class YjrWeb4RouterActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string.
        val url = intent.getStringExtra("url") ?: ""
        YjrWebActivity.start(this, WebActivityParam(url))
        finish()
    }
}
