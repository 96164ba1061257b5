/*
 * Helper functions that take a BaseFragment as receiver. They run delayed work tracked by the
 * fragment's disposables, show tips on a TipLayout, and show Toasty toasts. Every toast goes
 * through withActivity, so a detached fragment shows nothing and nothing throws. The $default
 * variants fill omitted arguments from a bit mask, using the no-op IgnoreThrowable or IgnoreAction
 * objects.
 */
package com.brarenor.base.ui;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.R;
import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.widget.TipLayout;

import es.dmoral.toasty.Toasty;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentUiKt {
    /**
     * The Disposable from runDelayed joins the fragment's composite. onDestroy therefore cancels
     * pending work, and cancelDisposables can cancel it sooner; before onCreate it is not tracked.
     */
    public static final void delayRun(BaseFragment baseFragment, long delay, Function0<Unit> block,
            Function1<? super Throwable, Unit> error) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(block, "block");
        Intrinsics.checkParameterIsNotNull(error, "error");
        Disposable runDelayed = TimeKt.runDelayed(delay, block, error);
        Intrinsics.checkExpressionValueIsNotNull(runDelayed, "time.delayed(block, error)");
        baseFragment.addDisposable(runDelayed);
    }

    public static void delayRun$default(BaseFragment baseFragment, long delay, Function0 block, Function1 error,
            int mask, Object marker) {
        // Example: mask 4 swaps error for IgnoreThrowable.INSTANCE, while mask 0 keeps the
        // caller's handler.
        delayRun(baseFragment, delay, block, (mask & 4) != 0 ? IgnoreThrowable.INSTANCE : error);
    }

    public static final void showTip(BaseFragment baseFragment, TipLayout tipLayout, int imageRes, String text1,
            String text2, String btnText, Function0<Unit> btnClick) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(text1, "text1");
        Intrinsics.checkParameterIsNotNull(text2, "text2");
        Intrinsics.checkParameterIsNotNull(btnText, "btnText");
        Intrinsics.checkParameterIsNotNull(btnClick, "btnClick");
        // A null tipLayout turns the call into a no-op, but the texts and btnClick are still
        // checked non-null first.
        if (tipLayout != null) {
            tipLayout.show(imageRes, text1, text2, btnText, btnClick);
        }
    }

    public static void showTip$default(BaseFragment baseFragment, TipLayout tipLayout, int imageRes, String text1,
            String text2, String btnText, Function0 btnClick, int mask, Object marker) {
        // Bit 16 replaces btnText with an empty string and bit 32 replaces btnClick with
        // IgnoreAction. For example, mask 48 applies both and mask 0 applies neither.
        showTip(baseFragment, tipLayout, imageRes, text1, text2, (mask & 16) != 0 ? "" : btnText,
                (mask & 32) != 0 ? IgnoreAction.INSTANCE : btnClick);
    }

    public static final void showReloadTip(BaseFragment baseFragment, TipLayout tipLayout, Function0<Unit> btnClick) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(btnClick, "btnClick");
        if (tipLayout != null) {
            // The drawable, title, message and button text are fixed; only the click action comes
            // from the caller.
            tipLayout.show(R.drawable.yjr_pub_pic_tip_need_reload, "加载失败", "数据加载失败，请重新打开哦", "重试", btnClick);
        }
    }

    /** Runs {@code block} with the host activity, only while the fragment is attached. */
    public static final void withActivity(BaseFragment baseFragment,
            Function1<? super FragmentActivity, Unit> block) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(block, "block");
        // The activity is read a second time for the call, and that read is checked again before
        // block runs.
        if (baseFragment.getActivity() != null) {
            FragmentActivity activity = baseFragment.getActivity();
            if (activity == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            block.invoke(activity);
        }
    }

    /**
     * Error-styled Toasty toast; handleResult in BaseFragment shows all of its messages through
     * this.
     */
    public static final void showToast(BaseFragment baseFragment, final String message) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        final class ShowToast extends Lambda implements Function1 {
            ShowToast() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                show((FragmentActivity) o);
                return Unit.INSTANCE;
            }

            public final void show(FragmentActivity it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Toasty.error(it, message).show();
            }
        }
        withActivity(baseFragment, new ShowToast());
    }

    /**
     * Warning-styled instead, and shown for Toast.LENGTH_LONG.
     */
    public static final void showLongToast(BaseFragment baseFragment, final String message) {
        Intrinsics.checkParameterIsNotNull(baseFragment, "receiver$0");
        Intrinsics.checkParameterIsNotNull(message, "message");
        final class ShowLongToast extends Lambda implements Function1 {
            ShowLongToast() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                show((FragmentActivity) o);
                return Unit.INSTANCE;
            }

            public final void show(FragmentActivity it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                Toasty.warning(it, message, Toast.LENGTH_LONG).show();
            }
        }
        withActivity(baseFragment, new ShowLongToast());
    }
}
