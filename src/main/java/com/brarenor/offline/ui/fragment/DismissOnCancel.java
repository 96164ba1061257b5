/*
 * Singleton lambda that dismisses the dialog it receives; CancelLogButtonConfig attaches it to the
 * log-report dialog's cancel button, giving cancel the same effect as confirm there.
 */
package com.brarenor.offline.ui.fragment;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DismissOnCancel extends Lambda implements Function1 {
    public static final DismissOnCancel INSTANCE = new DismissOnCancel();

    DismissOnCancel() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((DialogInterface) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface dialogInterface) {
        // A null dialog throws here instead of reaching dismiss.
        Intrinsics.checkParameterIsNotNull(dialogInterface, "d");
        dialogInterface.dismiss();
    }
}
