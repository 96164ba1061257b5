/*
 * Navigates with ARouter to the my-work route. MineFragment binds the shared, stateless INSTANCE
 * to the works row, whose sub text shows the total works count.
 */
package com.brarenor.user.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenMyWork extends Lambda implements Function0 {
    public static final OpenMyWork INSTANCE = new OpenMyWork();

    OpenMyWork() {
        super(0);
    }

    @Override
    public Object invoke() {
        open();
        return Unit.INSTANCE;
    }

    public final void open() {
        ARouter.getInstance().build("/learnFree/myWork").navigation();
    }
}
