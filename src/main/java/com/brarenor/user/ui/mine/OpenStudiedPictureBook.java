/*
 * Navigates with ARouter to the studied picture-book list. MineFragment binds the shared,
 * stateless INSTANCE to the picture-book click area beside that counter, through debounceClicks.
 */
package com.brarenor.user.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenStudiedPictureBook extends Lambda implements Function0 {
    public static final OpenStudiedPictureBook INSTANCE = new OpenStudiedPictureBook();

    OpenStudiedPictureBook() {
        super(0);
    }

    @Override
    public Object invoke() {
        open();
        return Unit.INSTANCE;
    }

    public final void open() {
        ARouter.getInstance().build("/learnFree/myStudiedPictureBook").navigation();
    }
}
