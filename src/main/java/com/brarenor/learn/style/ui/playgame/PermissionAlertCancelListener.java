/*
 * Click handler that PermissionAlertSettingsButton attaches to the settings button. It only checks
 * that the DialogInterface is non-null and does nothing else, and its Object overload returns
 * Unit.
 */
package com.brarenor.learn.style.ui.playgame;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PermissionAlertCancelListener extends Lambda implements Function1 {
    public static final PermissionAlertCancelListener INSTANCE = new PermissionAlertCancelListener();

    PermissionAlertCancelListener() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "it");
    }
}
