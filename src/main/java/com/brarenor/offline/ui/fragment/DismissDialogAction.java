/*
 * Singleton lambda that dismisses the dialog it receives; ConfirmButtonConfig attaches it as the
 * confirm click handler of the log-report dialog, so confirming only closes that dialog.
 */
package com.brarenor.offline.ui.fragment;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DismissDialogAction extends Lambda implements Function1 {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    DismissDialogAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the erased argument to DialogInterface and returns Unit.
        invoke((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        Intrinsics.checkParameterIsNotNull(dialogInterface, "d");
        dialogInterface.dismiss();
    }
}
