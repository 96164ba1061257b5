package com.brarenor.user.arouter

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the login screen (route /user/login).
 */
object LoginRouter {
    @JvmStatic
    fun open(context: Context) {
        ARouter.getInstance().build("/user/login").navigation(context)
    }
}
