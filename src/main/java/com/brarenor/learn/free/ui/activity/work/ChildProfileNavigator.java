package com.brarenor.learn.free.ui.activity.work;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens a child's page (their works, {@link ChildWorkActivity}) through its route
 * /learn/free/childWork (login needed), for callers that have no screen at hand.
 */
public final class ChildProfileNavigator {
    public static final ChildProfileNavigator instance = new ChildProfileNavigator();

    private ChildProfileNavigator() {
    }

    public final void openChildPage(long childId) {
        ARouter.getInstance().build("/learn/free/childWork").withLong("childId", childId).navigation();
    }
}
