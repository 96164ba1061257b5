/*
 * Navigates with ARouter to the studied-dubbing list. MineFragment binds the shared, stateless
 * INSTANCE to the dubbing click area beside the dubbing counter, through debounceClicks.
 */
package com.brarenor.user.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenStudiedDubbing extends Lambda implements Function0 {
    public static final OpenStudiedDubbing INSTANCE = new OpenStudiedDubbing();

    OpenStudiedDubbing() {
        super(0);
    }

    @Override
    public Object invoke() {
        open();
        return Unit.INSTANCE;
    }

    public final void open() {
        ARouter.getInstance().build("/learnFree/myStudiedDubbing").navigation();
    }
}
