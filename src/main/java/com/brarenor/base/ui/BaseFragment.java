/*
 * Base fragment that sets up its own plumbing before handing off to subclass hooks. onCreate
 * creates the CompositeDisposable and then runs initParams and initViewModel. onCreateView keeps
 * the saved bundle, takes the root view from createView or inflates the layout id, and then runs
 * initViews, initEvents and initData. Disposables added during its life are disposed in onDestroy,
 * which also dismisses the loading dialog. handleResult turns an ArchData into a call to a success
 * or error callback and shows error toasts along the way.
 */
package com.brarenor.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarenor.base.R;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.bus.EventBusStub;
import com.brarenor.base.data.ArchData;
import com.brarenor.base.data.ResultType;
import com.brarenor.base.helper.NullCheckKt;
import com.brarenor.base.widget.LoadingDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    /**
     * Null until onCreate, so addDisposable keeps nothing before then; onDestroy disposes it for
     * good.
     */
    private CompositeDisposable disposables;
    private LoadingDialog loadingDialog;
    private View rootView;
    private Bundle savedState;
    private HashMap viewCache;

    /**
     * dispose() closes the composite for good, and RxJava disposes anything added afterwards at
     * once; only onDestroy calls this.
     */
    private final void releaseDisposables() {
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Resolves through layoutId() and then getLayoutResId(), which returns 0, so overriding any of
     * the three sets the layout. Inflation needs a real id whenever createView returns null.
     */
    public int getLayoutId() {
        return this.layoutId();
    }

    public void initEvents() {
    }

    public void initParams() {
    }

    public void initViews() {
    }

    protected final Bundle getSavedState() {
        return this.savedState;
    }

    /**
     * Searches only under rootView and casts unchecked, so a wrong T fails where the caller uses
     * the result. Throws before onCreateView has run or when the id is absent.
     */
    protected final <T extends View> T findView(int i) {
        View view;
        View view2 = this.rootView;
        if (view2 != null) {
            view = view2.findViewById(i);
        } else {
            view = null;
        }
        if (view != null) {
            return (T) view;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * clear() disposes the current subscriptions but leaves the composite open, so later
     * addDisposable calls still track; releaseDisposables closes it instead.
     */
    protected final void cancelDisposables() {
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * delayRun in FragmentUiKt routes its delayed work through here, which ties that work to this
     * fragment's lifetime.
     */
    public final void addDisposable(Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, "disposable");
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    public static final void setLoadingDialog(BaseFragment fragment, LoadingDialog dialog) {
        fragment.loadingDialog = dialog;
    }

    /**
     * The first call needs the fragment attached, because the dialog is built from getActivity()
     * and a null activity throws. Later calls reuse the same dialog and only change its message
     * before showing it.
     */
    public final void showLoading(String str) {
        Intrinsics.checkParameterIsNotNull(str, "text");
        // Creates the dialog lazily, on first use.
        final class CreateLoadingDialog extends Lambda implements Function0 {
            CreateLoadingDialog() {
                super(0);
            }

            @Override
            public Object invoke() {
                create();
                return Unit.INSTANCE;
            }

            public final void create() {
                BaseFragment fragment = BaseFragment.this;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                BaseFragment.setLoadingDialog(fragment, new LoadingDialog(activity));
            }
        }
        NullCheckKt.runIfNull(this.loadingDialog, new CreateLoadingDialog());
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.setMessage(str);
        }
        LoadingDialog loadingDialog3 = this.loadingDialog;
        if (loadingDialog3 != null) {
            loadingDialog3.show();
        }
    }

    public final void dismissLoading() {
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before the hooks run so every one of them can already add disposables.
        this.disposables = new CompositeDisposable();
        // Neither hook can use findView yet, because rootView is assigned only in onCreateView.
        initParams();
        initViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // getSavedState returns this, and Android passes null here on a first creation.
        this.savedState = bundle;
        View contentView = createView(layoutInflater, viewGroup);
        // createView wins when it returns a view. Otherwise the layout is inflated with
        // attachToRoot false, and the fragment manager attaches the returned view.
        this.rootView = contentView != null ? contentView : layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // These run after inflation but before the view is returned, so findView() works here.
        initViews();
        initEvents();
        initData();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposables();
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Null archData only toasts a fixed message. RIGHT calls right only when the data is non-null,
     * and any other type besides ERROR does nothing. ERROR toasts and then always calls error with
     * the code. Example: code 401 toasts the 401 string, posts an EventBusStub, then calls
     * error(401); code 500 toasts getTypeMsg() and calls error(500).
     */
    protected final <T> void handleResult(ArchData<T> archData, Function1<? super Integer, Unit> error,
            Function1<? super T, Unit> right) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        Intrinsics.checkParameterIsNotNull(right, "right");
        if (archData == null) {
            FragmentUiKt.showToast(this, "数据请求失败");
            return;
        }
        ResultType type = archData.getType();
        switch (type) {
            case RIGHT:
                if (archData.getData() != null) {
                    right.invoke(archData.getData());
                    return;
                }
                return;
            case ERROR:
                if (archData.getErrorCode() == 401) {
                    String string = getString(R.string.yjr_pub_err_code_401);
                    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.yjr_pub_err_code_401)");
                    FragmentUiKt.showToast(this, string);
                    EventBus.instance.post(new EventBusStub());
                } else if (archData.getErrorCode() == 402) {
                    String string2 = getString(R.string.yjr_pub_err_code_402);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.yjr_pub_err_code_402)");
                    FragmentUiKt.showToast(this, string2);
                    EventBus.instance.post(new EventBusStub());
                } else {
                    FragmentUiKt.showToast(this, archData.getTypeMsg());
                }
                error.invoke(archData.getErrorCode());
                return;
            default:
                return;
        }
    }

    /** Default-argument bridge: bit 2 of {@code mask} substitutes a no-op error callback. */
    public static void handleResult$default(BaseFragment baseFragment, ArchData archData, Function1 error,
            Function1 right, int mask, Object marker) {
        // A non-null marker marks a super call, and that is refused. Example: mask 2 replaces
        // error with IgnoreInt.INSTANCE, while mask 0 passes the caller's error on unchanged.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseData");
        } else if ((mask & 2) != 0) {
            error = IgnoreInt.INSTANCE;
        }
        baseFragment.handleResult(archData, error, right);
    }

    // Hooks of the Kotlin screens: each one defaults to nothing, so a screen overrides only those it uses.
    public void initViewModel() {
    }

    public void initData() {
    }

    public int layoutId() {
        return this.getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /**
     * A screen that builds its view itself (e.g. through a view binding) returns it here; the layout id is used otherwise.
     */
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public boolean isTitleVisible() {
        return true;
    }
}
