/*
 * Action run with the host activity when the player's back event arrives, passing it on to the
 * activity's own back handling. One shared INSTANCE is enough because it holds no state.
 */
package com.brarenor.learn.style.ui.dubbingplay;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BackPressHandler extends Lambda implements Function1 {
    public static final BackPressHandler INSTANCE = new BackPressHandler();

    BackPressHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object u) {
        handleBack((FragmentActivity) u);
        return Unit.INSTANCE;
    }

    public final void handleBack(FragmentActivity hostActivity) {
        Intrinsics.checkParameterIsNotNull(hostActivity, "it");
        hostActivity.onBackPressed();
    }
}
