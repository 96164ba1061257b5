/*
 * Serves as a (Boolean) -> Unit listener. It writes the new checked state onto the
 * PermissionRequester, then schedules the callback through runDelayed, wrapped in
 * DelayedRunCallback.
 */
package com.brarenor.learn.ui.homework

import com.brarenor.base.ui.runDelayed

/**
 * 设置开关状态后，延迟 300 毫秒执行回调。
 */
internal class ToggleDelayCallback(
    private val toggle: PermissionRequester,
    private val activity: HomeworkInfoActivity,
    private val callback: () -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        // 设置开关状态
        toggle.isChecked = isChecked
        // 延迟执行回调
        activity.runDelayed(300, DelayedRunCallback(callback))
    }
}
