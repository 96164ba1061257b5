package com.brarenor.learn.style.ui.playgame;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.learn.style.ui.playgame.PlayGameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Moves the host to its next page when it is a PlayGameActivity; any other host is left as is.
 */
final class PlayGameActivityCloser extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final PlayGameActivityCloser INSTANCE = new PlayGameActivityCloser();

    PlayGameActivityCloser() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        invoke((FragmentActivity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity fragmentActivity) {
        Intrinsics.checkParameterIsNotNull(fragmentActivity, "it");
        if (fragmentActivity instanceof PlayGameActivity) {
            ((PlayGameActivity) fragmentActivity).nextPage();
        }
    }
}
