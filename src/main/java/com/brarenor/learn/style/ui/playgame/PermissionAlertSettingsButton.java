/*
 * Configures the permission alert's positive button, giving it the go-to-settings label and
 * PermissionAlertCancelListener as its click handler. PermissionAlertBuilder passes the shared
 * INSTANCE to setPositiveBtn, and the Object overload casts its argument and returns Unit.
 */
package com.brarenor.learn.style.ui.playgame;

import com.brarenor.base.helper.AlertButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionAlertSettingsButton extends Lambda implements Function1 {
    public static final PermissionAlertSettingsButton INSTANCE = new PermissionAlertSettingsButton();

    PermissionAlertSettingsButton() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((AlertButton) o);
        return Unit.INSTANCE;
    }

    public final void invoke(AlertButton alertButton) {
        Intrinsics.checkParameterIsNotNull(alertButton, "receiver$0");
        alertButton.setText("去设置");
        alertButton.setClick((Function1) PermissionAlertCancelListener.INSTANCE);
    }
}
