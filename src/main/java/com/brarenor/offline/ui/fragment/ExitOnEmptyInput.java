/*
 * Singleton lambda that calls onBackPressed on the given activity; FeedbackFragment's back action
 * runs it via FragmentExtKt.withActivity when the feedback text is empty, so leaving needs no
 * confirmation.
 */
package com.brarenor.offline.ui.fragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ExitOnEmptyInput extends Lambda implements Function1 {
    public static final ExitOnEmptyInput INSTANCE = new ExitOnEmptyInput();

    ExitOnEmptyInput() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the erased argument to FragmentActivity and returns Unit.
        invoke((FragmentActivity) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity fragmentActivity) {
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "it");
        fragmentActivity.onBackPressed();
    }
}
