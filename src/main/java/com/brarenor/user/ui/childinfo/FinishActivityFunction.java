/*
 * A singleton function object that finishes the FragmentActivity it is given.
 * ChooseAddressFragment passes it to withActivity after an address is saved, so the whole host
 * screen closes.
 */
package com.brarenor.user.ui.childinfo;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FinishActivityFunction extends Lambda implements Function1 {
    public static final FinishActivityFunction INSTANCE = new FinishActivityFunction();

    FinishActivityFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The argument must be a FragmentActivity; any other type fails the cast.
        finishActivity((FragmentActivity) o);
        return Unit.INSTANCE;
    }

    public final void finishActivity(FragmentActivity act) {
        Intrinsics.checkParameterIsNotNull(act, "act");
        act.finish();
    }
}
