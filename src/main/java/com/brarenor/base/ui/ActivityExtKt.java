/*
 * Static helpers that a BaseActivity calls as Kotlin extensions: Toasty error, normal and warning
 * toasts, showing a TipLayout, and runDelayed. runDelayed starts a delayed block and registers its
 * Disposable with the activity, so the activity's onDestroy disposes it. The $default variant
 * fills in an omitted error handler before calling runDelayed.
 */
package com.brarenor.base.ui;

import android.content.Context;
import android.os.Build;

import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.widget.TipLayout;

import es.dmoral.toasty.Toasty;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityExtKt {
    public static final boolean isAboveApi22() {
        // True from API 23 up, and on MIUI devices at any API level.
        return Build.VERSION.SDK_INT > 22 || com.qmuiteam.qmui.util.QMUIDeviceHelper.isMIUI();
    }

    public static final void showTip(BaseActivity receiver,
                                     TipLayout tipLayout,
                                     int tipRes,
                                     String text1,
                                     String text2) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(text1, "text1");
        Intrinsics.checkParameterIsNotNull(text2, "text2");
        // A missing tipLayout makes this a no-op.
        if (tipLayout == null) return;
        // Mask 24 is bits 8 and 16, so the last two parameters take show's defaults in place of
        // the nulls passed.
        TipLayout.show$default(tipLayout, tipRes, text1, text2, null, null, 24, null);
    }

    public static final void showErrorToast(BaseActivity receiver, String message) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Toasty.error((Context) receiver, (CharSequence) message).show();
    }

    public static final void showToast(BaseActivity receiver, String message) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Toasty.normal((Context) receiver, (CharSequence) message).show();
    }

    public static final void runDelayed(BaseActivity receiver,
                                        long delayMills,
                                        Function0<Unit> block,
                                        Function1<? super Throwable, Unit> error) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(error, "error");
        Disposable disposable = TimeKt.runDelayed(delayMills, block, error);
        Intrinsics.checkExpressionValueIsNotNull(disposable, "time.delayed(block, error)");
        // addDisposable throws if this runs before the activity's onCreate has built its
        // CompositeDisposable.
        receiver.addDisposable(disposable);
    }

    public static void runDelayed$default(BaseActivity receiver,
                                           long delayMills,
                                           Function0 block,
                                           Function1 error,
                                           int mask,
                                           Object marker) {
        // The bits count the parameters after the receiver: 1 is delayMills, 2 is block and 4 is
        // error; only error is given a default here.
        if ((mask & 4) != 0) {
            // 默认忽略错误
            error = (Function1) it -> Unit.INSTANCE;
        }

        ActivityExtKt.runDelayed(receiver, delayMills, block, error);
    }

    public static final void showWarningToast(BaseActivity receiver, String message) {
        Intrinsics.checkParameterIsNotNull(receiver, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Toasty.warning((Context) receiver, (CharSequence) message).show();
    }
}
