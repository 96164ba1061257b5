/*
 * Kotlin function object, shared as one INSTANCE, that configures a dialog's negative button: the
 * generic invoke casts its argument to DialogButton, the typed invoke rejects null and sets the
 * cancel label, and Unit is returned.
 */
package com.brarenor.offline.ui.fragment;

import com.app.base.ext.DialogButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CancelButtonAction extends Lambda implements Function1 {
    public static final CancelButtonAction INSTANCE = new CancelButtonAction();

    @Override
    public Object invoke(Object value) {
        this.invoke((DialogButton) value);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogButton button) {
        Intrinsics.checkParameterIsNotNull(button, "$receiver");
        button.setText("取消");
    }

    CancelButtonAction() {
        super(1);
    }
}
