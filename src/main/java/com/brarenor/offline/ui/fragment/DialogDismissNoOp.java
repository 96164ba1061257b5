/*
 * Click callback for the clear-cache dialog's negative button: the generic invoke casts its
 * argument to DialogInterface, and the typed invoke only checks that it is not null and does
 * nothing else, leaving the dialog untouched.
 */
package com.brarenor.offline.ui.fragment;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DialogDismissNoOp extends Lambda implements Function1 {
    public static final DialogDismissNoOp INSTANCE = new DialogDismissNoOp();

    @Override
    public Object invoke(Object value) {
        this.invoke((DialogInterface) value);
        return Unit.INSTANCE;
    }

    public final void invoke(DialogInterface it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
    }

    DialogDismissNoOp() {
        super(1);
    }
}
