/*
 * Fills an AlertDialogConfig for the recording-permission alert. It sets a notice title, a message
 * asking the user to enable recording permission in settings, and PermissionAlertSettingsButton as
 * the positive button. The fragment passes the shared INSTANCE to DialogUtils.showAlertDialog on a
 * NO_PERMISSION result.
 */
package com.brarenor.learn.style.ui.playgame;

import com.brarenor.base.helper.AlertDialogConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionAlertBuilder extends Lambda implements Function1 {
    public static final PermissionAlertBuilder INSTANCE = new PermissionAlertBuilder();

    PermissionAlertBuilder() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((AlertDialogConfig) o);
        return Unit.INSTANCE;
    }

    public final void invoke(AlertDialogConfig alertDialogConfig) {
        Intrinsics.checkParameterIsNotNull(alertDialogConfig, "receiver$0");
        alertDialogConfig.setTitle("提示");
        alertDialogConfig.setMessage("无法获取录音权限，请在设置中开启");
        alertDialogConfig.setPositiveBtn((Function1) PermissionAlertSettingsButton.INSTANCE);
    }
}
