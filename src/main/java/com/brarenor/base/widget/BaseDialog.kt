package com.brarenor.base.widget

import android.app.Dialog
import android.content.Context

/**
 * A dialog that sets its layout and runs [initView] then [initData] when it is created,
 * so its views can be filled before show().
 */
abstract class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {

    init {
        setContentView(layoutId())
        initView()
        initData()
    }

    abstract fun layoutId(): Int

    abstract fun initView()

    abstract fun initData()
}
