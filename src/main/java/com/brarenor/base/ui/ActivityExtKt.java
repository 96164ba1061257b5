package com.brarenor.base.ui;

import android.content.Context;
import android.os.Build;

import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.widget.TipLayout;

import d.d.b.j;
import d.m;

public final class ActivityExtKt {
    /**
     * The check is strictly greater than 22, so API 22 itself depends on the second check.
     */
    public static final boolean isAboveApi22() {
        return Build.VERSION.SDK_INT > 22 || com.qmuiteam.qmui.b.a_2.a();
    }

    public static final void showTip(BaseActivity receiver,
                                     TipLayout tipLayout,
                                     int tipRes,
                                     String text1,
                                     String text2) {
        j.b(receiver, "receiver$0");
        j.b(text1, "text1");
        j.b(text2, "text2");
        // A null tipLayout is ignored. Mask 24 leaves the two trailing show arguments at their
        // defaults.
        if (tipLayout == null) return;
        TipLayout.show$default(tipLayout, tipRes, text1, text2, null, null, 24, null);
    }

    public static final void showErrorToast(BaseActivity receiver, String message) {
        j.b(receiver, "receiver$0");
        j.b(message, "message");
        b.a.a.b_2.c((Context) receiver, (CharSequence) message).show();
    }

    public static final void showToast(BaseActivity receiver, String message) {
        j.b(receiver, "receiver$0");
        j.b(message, "message");
        b.a.a.b_2.a((Context) receiver, (CharSequence) message).show();
    }

    public static final void runDelayed(BaseActivity receiver,
                                        long delayMills,
                                        d.d.a.a_2<m> block,
                                        d.d.a.b_2<? super Throwable, m> error) {
        j.b(receiver, "receiver$0");
        j.b(block, "block");
        j.b(error, "error");
        c.a.b.b_2 disposable = TimeKt.runDelayed(delayMills, block, error);
        j.a(disposable, "time.delayed(block, error)");
        // The delayed task's disposable is attached to the activity, so onDestroy disposes it.
        receiver.addDisposable(disposable);
    }

    public static void runDelayed$default(BaseActivity receiver,
                                           long delayMills,
                                           d.d.a.a_2 block,
                                           d.d.a.b_2 error,
                                           int mask,
                                           Object marker) {
        // Bit 4 of mask means error was omitted.
        if ((mask & 4) != 0) {
            // 默认忽略错误
            error = (d.d.a.b_2) it -> m.a;
        }

        ActivityExtKt.runDelayed(receiver, delayMills, block, error);
    }

    public static final void showWarningToast(BaseActivity receiver, String message) {
        j.b(receiver, "receiver$0");
        j.b(message, "message");
        b.a.a.b_2.b((Context) receiver, (CharSequence) message).show();
    }
}
