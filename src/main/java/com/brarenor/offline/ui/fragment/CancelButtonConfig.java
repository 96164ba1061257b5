/*
 * Singleton lambda that labels a dialog button with the cancel text; FeedbackFragment's
 * exit-confirmation dialog passes it to cancelButton, and no click handler is attached here.
 */
package com.brarenor.offline.ui.fragment;

import com.brarenor.base.ext.DialogButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CancelButtonConfig extends Lambda implements Function1 {
    public static final CancelButtonConfig INSTANCE = new CancelButtonConfig();

    CancelButtonConfig() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Erased Function1 entry point: casts the argument to DialogButton, then returns Unit.
        invoke((DialogButton) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogButton button) {
        Intrinsics.checkParameterIsNotNull(button, "$receiver");
        button.text("取消");
    }
}
