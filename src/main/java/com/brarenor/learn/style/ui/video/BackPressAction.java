/*
 * A shared one-argument function object that calls onBackPressed on the FragmentActivity it
 * receives. The untyped invoke casts its argument to FragmentActivity and returns Unit, which lets
 * Kotlin code take it as a function.
 */
package com.brarenor.learn.style.ui.video;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BackPressAction extends Lambda implements Function1 {

    public static final BackPressAction INSTANCE = new BackPressAction();

    BackPressAction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentActivity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "it");
        activity.onBackPressed();
    }
}
