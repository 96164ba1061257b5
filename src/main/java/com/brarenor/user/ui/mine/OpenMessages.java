package com.brarenor.user.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless singleton click action. It opens the messages index (/news/index) through ARouter.
 */
final class OpenMessages extends Lambda implements Function0 {
    public static final OpenMessages INSTANCE = new OpenMessages();

    OpenMessages() {
        super(0);
    }

    @Override
    public Object invoke() {
        open();
        return Unit.INSTANCE;
    }

    public final void open() {
        ARouter.getInstance().build("/news/index").navigation();
    }
}
