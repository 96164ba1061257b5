/*
 * Navigates with ARouter to the feedback route. MineFragment binds the shared, stateless INSTANCE
 * to its feedback row, and invoke only calls open and returns Unit.
 */
package com.brarenor.user.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenFeedback extends Lambda implements Function0 {
    public static final OpenFeedback INSTANCE = new OpenFeedback();

    OpenFeedback() {
        super(0);
    }

    @Override
    public Object invoke() {
        open();
        return Unit.INSTANCE;
    }

    public final void open() {
        ARouter.getInstance().build("/app/feedback").navigation();
    }
}
