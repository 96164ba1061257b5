/*
 * Singleton one-argument function that takes the host FragmentActivity and starts the user-info
 * page; StudyPlanFragment uses it when the BIG picture is clicked while the plan is not complete.
 */
package com.brarenor.offline.ui.feedback;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.user.ui.activity.UserInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserInfoEntry extends Lambda implements Function1 {
    public static final UserInfoEntry INSTANCE = new UserInfoEntry();

    UserInfoEntry() {
        super(1);
    }

    /**
     * Untyped entry point: casts the argument to FragmentActivity, runs the typed invoke and
     * returns Unit.
     */
    @Override
    public Object invoke(Object o) {
        invoke((FragmentActivity) o);
        return Unit.INSTANCE;
    }

    public final void invoke(FragmentActivity it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        UserInfoActivity.Companion.start((Context) it);
    }
}
