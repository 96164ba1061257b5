package com.brarenor.base.ui;

import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.R;
import com.brarenor.base.helper.TimeKt;
import com.brarenor.base.widget.TipLayout;

import d.m;

public final class FragmentUiKt {
    /**
     * The returned handle is added to the fragment's disposables. Before onCreate it is not
     * tracked.
     */
    public static final void delayRun(BaseFragment baseFragment, long delay, d.d.a.a_2<m> block,
            d.d.a.b_2<? super Throwable, m> error) {
        d.d.b.j.b(baseFragment, "receiver$0");
        d.d.b.j.b(block, "block");
        d.d.b.j.b(error, "error");
        c.a.b.b_2 runDelayed = TimeKt.runDelayed(delay, block, error);
        d.d.b.j.a(runDelayed, "time.delayed(block, error)");
        baseFragment.addDisposable(runDelayed);
    }

    public static void delayRun$default(BaseFragment baseFragment, long delay, d.d.a.a_2 block, d.d.a.b_2 error,
            int mask, Object marker) {
        // Bit 4 marks the error argument as defaulted. When set, the passed error is replaced by a
        // no-op.
        delayRun(baseFragment, delay, block, (mask & 4) != 0 ? IgnoreThrowable.INSTANCE : error);
    }

    public static final void showTip(BaseFragment baseFragment, TipLayout tipLayout, int i, String str, String str2,
            String str3, d.d.a.a_2<m> btnClick) {
        d.d.b.j.b(baseFragment, "receiver$0");
        d.d.b.j.b(str, "text1");
        d.d.b.j.b(str2, "text2");
        d.d.b.j.b(str3, "btnText");
        d.d.b.j.b(btnClick, "btnClick");
        // A null tipLayout is allowed and shows nothing.
        if (tipLayout != null) {
            tipLayout.show(i, str, str2, str3, btnClick);
        }
    }

    public static void showTip$default(BaseFragment baseFragment, TipLayout tipLayout, int i, String str, String str2,
            String str3, d.d.a.a_2 btnClick, int mask, Object marker) {
        // Bit 16 makes the button text empty and bit 32 gives a no-op click. For example, mask 48
        // applies both defaults.
        showTip(baseFragment, tipLayout, i, str, str2, (mask & 16) != 0 ? "" : str3,
                (mask & 32) != 0 ? IgnoreAction.INSTANCE : btnClick);
    }

    public static final void showReloadTip(BaseFragment baseFragment, TipLayout tipLayout, d.d.a.a_2<m> btnClick) {
        d.d.b.j.b(baseFragment, "receiver$0");
        d.d.b.j.b(btnClick, "btnClick");
        if (tipLayout != null) {
            tipLayout.show(R.drawable.yjr_pub_pic_tip_need_reload, "加载失败", "数据加载失败，请重新打开哦", "重试", btnClick);
        }
    }

    /** Runs {@code block} with the host activity, only while the fragment is attached. */
    public static final void withActivity(BaseFragment baseFragment,
            d.d.a.b_2<? super FragmentActivity, m> block) {
        d.d.b.j.b(baseFragment, "receiver$0");
        d.d.b.j.b(block, "block");
        // When the fragment is detached, block is skipped without error.
        if (baseFragment.getActivity() != null) {
            FragmentActivity activity = baseFragment.getActivity();
            if (activity == null) {
                d.d.b.j.a();
            }
            d.d.b.j.a(activity, "activity!!");
            block.a(activity);
        }
    }

    /**
     * When the fragment is not attached, the toast is dropped without error.
     */
    public static final void showToast(BaseFragment baseFragment, final String message) {
        d.d.b.j.b(baseFragment, "receiver$0");
        d.d.b.j.b(message, "message");
        final class ShowToast extends d.d.b.k implements d.d.a.b_2 {
            ShowToast() {
                super(1);
            }

            @Override
            public Object a(Object o) {
                show((FragmentActivity) o);
                return m.a;
            }

            public final void show(FragmentActivity it) {
                d.d.b.j.b(it, "it");
                b.a.a.b_2.c(it, message).show();
            }
        }
        withActivity(baseFragment, new ShowToast());
    }

    public static final void showLongToast(BaseFragment baseFragment, final String message) {
        d.d.b.j.b(baseFragment, "receiver$0");
        d.d.b.j.b(message, "message");
        final class ShowLongToast extends d.d.b.k implements d.d.a.b_2 {
            ShowLongToast() {
                super(1);
            }

            @Override
            public Object a(Object o) {
                show((FragmentActivity) o);
                return m.a;
            }

            public final void show(FragmentActivity it) {
                d.d.b.j.b(it, "it");
                b.a.a.b_2.b(it, message).show();
            }
        }
        withActivity(baseFragment, new ShowLongToast());
    }
}
