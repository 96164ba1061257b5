/*
 * Base dialog that inflates a given layout in its constructor and then stretches its window to the
 * display's full width and the display height minus the status bar. The constructor does the whole
 * setup at once: content view, then window sizing, then the subclass hooks setupViews and
 * setupListeners, in that order. Because those hooks run from the superclass constructor, a
 * subclass's field initializers and constructor body have not run yet when the hooks are called.
 */
package com.brarenor.base.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Window;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brarenor.base.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class FullScreenDialog extends Dialog {

    private final int layoutId;

    public abstract void setupViews();

    public abstract void setupListeners();

    public FullScreenDialog(Context context, int layoutId) {
        super(context, R.style.yjr_pub_AppTheme_BaseDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.layoutId = layoutId;
        // Running setup here means a subclass cannot defer it or supply a layout later; the id is
        // fixed at construction.
        initDialog(this.layoutId);
    }

    private final void initDialog(int layoutId) {
        setContentView(layoutId);
        fitWindowSize();
        setupViews();
        setupListeners();
    }

    // Full screen width, screen height minus the status bar.
    private final void fitWindowSize() {
        Window window = getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        // Zero offsets keep the window at its gravity position with no shift.
        wl.x = 0;
        wl.y = 0;
        Point point = getScreenSize();
        // These four readings are only logged; the status bar height is the only one that feeds
        // the size below.
        int sh = QMUIDisplayHelper.getScreenHeight(getContext());
        int abh = QMUIDisplayHelper.getActionBarHeight(getContext());
        int nmh = QMUIDisplayHelper.getNavMenuHeight(getContext());
        int sbh = QMUIDisplayHelper.getStatusBarHeight(getContext());
        Logger.d("point = " + point + ", sh = " + sh + ", abh = " + abh + ", nmh = " + nmh + ", sbh = " + sbh);
        wl.width = point.x;
        // For example, a 1080x1920 display with a 63-pixel status bar gives a 1080x1857 window.
        wl.height = point.y - sbh;
        window.setAttributes(wl);
    }

    @SuppressLint({"NewApi"})
    private final Point getScreenSize() {
        Point point = new Point();
        Window window = getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
        }
        WindowManager windowManager = window.getWindowManager();
        Intrinsics.checkExpressionValueIsNotNull(windowManager, "window!!.windowManager");
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }

    @Override
    public void show() {
        super.show();
    }

}
