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

import d.m;

import java.util.HashMap;

/**
 * Fragment base class. The disposable container exists from onCreate to onDestroy, and the root
 * view is inflated in onCreateView.
 */
public abstract class BaseFragment extends Fragment {
    private c.a.b.a_2 disposables;
    private LoadingDialog loadingDialog;
    private View rootView;
    private Bundle savedState;
    private HashMap viewCache;

    /**
     * Called only from onDestroy. The field is not cleared, so addDisposable still reaches the
     * same object afterwards.
     */
    private final void releaseDisposables() {
        c.a.b.a_2 compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.n_();
        }
    }

    public abstract int getLayoutId();

    public abstract void initEvents();

    public abstract void initParams();

    public abstract void initViews();

    protected final Bundle getSavedState() {
        return this.savedState;
    }

    /**
     * Looks up the id under the root view and never returns null. It throws before onCreateView
     * has run or when the id is absent.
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
        d.d.b.j.a();
        throw null;
    }

    /**
     * Does nothing before onCreate, while the container is still null.
     */
    protected final void cancelDisposables() {
        c.a.b.a_2 compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.c();
        }
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Before onCreate the container is null and the disposable is dropped without being tracked.
     */
    public final void addDisposable(c.a.b.b_2 disposable) {
        d.d.b.j.b(disposable, "disposable");
        c.a.b.a_2 compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.a(disposable);
        }
    }

    /**
     * Lets the lazy creator inside showLoading assign the private field.
     */
    public static final void setLoadingDialog(BaseFragment fragment, LoadingDialog dialog) {
        fragment.loadingDialog = dialog;
    }

    /**
     * One dialog per fragment, reused on later calls. Only the message changes.
     */
    public final void showLoading(String str) {
        d.d.b.j.b(str, "text");
        // Creates the dialog lazily, on first use.
        final class CreateLoadingDialog extends d.d.b.k implements d.d.a.a_2 {
            CreateLoadingDialog() {
                super(0);
            }

            @Override
            public Object a() {
                create();
                return m.a;
            }

            public final void create() {
                BaseFragment fragment = BaseFragment.this;
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    d.d.b.j.a();
                }
                d.d.b.j.a(activity, "activity!!");
                BaseFragment.setLoadingDialog(fragment, new LoadingDialog(activity));
            }
        }
        // Creating the dialog needs an attached activity, because getActivity() is null otherwise.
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

    /**
     * Does nothing if showLoading has never run.
     */
    public final void dismissLoading() {
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created before initParams and initViews so both can already add disposables.
        this.disposables = new c.a.b.a_2();
        initParams();
        // initViews runs before onCreateView inflates the root view, so findView() fails inside
        // it.
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        d.d.b.j.b(layoutInflater, "inflater");
        // Null on first creation. Subclasses read it through getSavedState().
        this.savedState = bundle;
        this.rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // Runs after inflation but before the view is returned, so findView() works here.
        initEvents();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseDisposables();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * A null archData shows a generic toast and calls neither callback. RIGHT with null data calls
     * nothing. Types other than RIGHT and ERROR are ignored.
     */
    protected final <T> void handleResult(ArchData<T> archData, d.d.a.b_2<? super Integer, m> error,
            d.d.a.b_2<? super T, m> right) {
        d.d.b.j.b(error, "error");
        d.d.b.j.b(right, "right");
        if (archData == null) {
            FragmentUiKt.showToast(this, "数据请求失败");
            return;
        }
        ResultType type = archData.getType();
        switch (type) {
            case RIGHT:
                if (archData.getData() != null) {
                    right.a(archData.getData());
                    return;
                }
                return;
            case ERROR:
                // 401 and 402 each show their own string resource and post an EventBusStub. Every
                // ERROR then reaches the error callback with its code.
                if (archData.getErrorCode() == 401) {
                    String string = getString(R.string.yjr_pub_err_code_401);
                    d.d.b.j.a(string, "getString(R.string.yjr_pub_err_code_401)");
                    FragmentUiKt.showToast(this, string);
                    EventBus.instance.post(new EventBusStub());
                } else if (archData.getErrorCode() == 402) {
                    String string2 = getString(R.string.yjr_pub_err_code_402);
                    d.d.b.j.a(string2, "getString(R.string.yjr_pub_err_code_402)");
                    FragmentUiKt.showToast(this, string2);
                    EventBus.instance.post(new EventBusStub());
                } else {
                    FragmentUiKt.showToast(this, archData.getTypeMsg());
                }
                error.a(archData.getErrorCode());
                return;
            default:
                return;
        }
    }

    /** Default-argument bridge: bit 2 of {@code mask} substitutes a no-op error callback. */
    public static void handleResult$default(BaseFragment baseFragment, ArchData archData, d.d.a.b_2 error,
            d.d.a.b_2 right, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: parseData");
        } else if ((mask & 2) != 0) {
            error = IgnoreInt.INSTANCE;
        }
        baseFragment.handleResult(archData, error, right);
    }
}
