/*
 * Singleton lambda that calls onBackPressed on the given activity; FeedbackFragment runs it
 * through FragmentExtKt.withActivity when the exit-confirmation dialog's confirm button is
 * clicked, leaving despite entered text.
 */
package com.brarenor.offline.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ConfirmExitAction extends Lambda implements Function1 {
    public static final ConfirmExitAction INSTANCE = new ConfirmExitAction();

    ConfirmExitAction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        invoke((FragmentActivity) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity fragmentActivity) {
        // Throws before onBackPressed is reached if the activity is null.
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "it");
        fragmentActivity.onBackPressed();
    }
}
