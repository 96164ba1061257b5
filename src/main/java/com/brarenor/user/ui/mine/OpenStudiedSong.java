/*
 * Navigates with ARouter to the studied-song list. MineFragment binds the shared, stateless
 * INSTANCE to the song click area beside the song counter, through debounceClicks.
 */
package com.brarenor.user.ui.mine;

import com.alibaba.android.arouter.launcher.ARouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OpenStudiedSong extends Lambda implements Function0 {
    public static final OpenStudiedSong INSTANCE = new OpenStudiedSong();

    OpenStudiedSong() {
        super(0);
    }

    @Override
    public Object invoke() {
        open();
        return Unit.INSTANCE;
    }

    public final void open() {
        ARouter.getInstance().build("/learnFree/myStudiedSong").navigation();
    }
}
