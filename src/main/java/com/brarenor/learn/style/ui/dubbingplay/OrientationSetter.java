/*
 * Action run with the host activity on a full-screen toggle; it carries the full-screen flag taken
 * from the cover's event bundle.
 */
package com.brarenor.learn.style.ui.dubbingplay;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OrientationSetter extends Lambda implements Function1 {
    final boolean $fullScreen;

    OrientationSetter(boolean isFullScreen) {
        super(1);
        this.$fullScreen = isFullScreen;
    }

    @Override
    public Object invoke(Object u) {
        applyOrientation((FragmentActivity) u);
        return Unit.INSTANCE;
    }

    public final void applyOrientation(FragmentActivity hostActivity) {
        Intrinsics.checkParameterIsNotNull(hostActivity, "it");
        // Uses Android's ActivityInfo orientation values: 0 (landscape) when full screen, 1
        // (portrait) otherwise.
        hostActivity.setRequestedOrientation(!this.$fullScreen ? 1 : 0);
    }
}
