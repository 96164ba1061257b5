package com.brarenor.user.ui.childinfo;

import androidx.fragment.app.FragmentActivity;

import d.d.b.j;
import d.d.b.k;
import d.m;

/**
 * Stateless callback that finishes the activity it receives; one shared INSTANCE serves every
 * caller.
 */
final class FinishActivityFunction extends k implements d.d.a.b_2 {
    public static final FinishActivityFunction INSTANCE = new FinishActivityFunction();

    FinishActivityFunction() {
        super(1);
    }

    @Override
    public Object a(Object o) {
        finishActivity((FragmentActivity) o);
        return m.a;
    }

    public final void finishActivity(FragmentActivity act) {
        j.b(act, "act");
        act.finish();
    }
}
