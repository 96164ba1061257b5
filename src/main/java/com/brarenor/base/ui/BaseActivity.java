/*
 * Base for the app's screens. onCreate injects routed fields and then runs a fixed order of
 * overridable hooks. It sets the content view from createContentView or, failing that, from the
 * getLayoutId chain, and ends with initView and initListener. The class also owns a
 * CompositeDisposable that onDestroy disposes, one lazily built LoadingDialog and a per-id view
 * cache. handleResult turns an ArchData into a callback on success or into an error toast, posting
 * EventBusStub for codes 401 and 402.
 */
package com.brarenor.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brarenor.base.R;
import com.brarenor.base.bus.EventBus;
import com.brarenor.base.bus.EventBusStub;
import com.brarenor.base.data.ArchData;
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

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Keyed by the boxed id; a null lookup result is stored but reads back as a miss, so that id
     * is searched again next time.
     */
    private HashMap viewCache;
    private LoadingDialog loadingDialog;
    private CompositeDisposable compositeDisposable;

    /**
     * The cache is never cleared, so a later call returns the first view found for that id even if
     * the content view changes.
     */
    public View getView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * RIGHT with null data does nothing, and types other than RIGHT and ERROR are ignored. For
     * example, ERROR with code 402 shows the 402 string and posts an EventBusStub, while code 500
     * only toasts getTypeMsg.
     */
    protected final <T> void handleResult(ArchData<T> result, Function1<? super T, Unit> right) {
        Intrinsics.checkParameterIsNotNull(right, "right");
        if (result == null) {
            ActivityExtKt.showErrorToast(this, "数据请求失败");
        } else {
            switch (result.getType()) {
                case RIGHT:
                    if (result.getData() != null) {
                        right.invoke(result.getData());
                    }
                    break;
                case ERROR:
                    if (result.getErrorCode() == 401) {
                        String message = this.getString(R.string.yjr_pub_err_code_401);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.yjr_pub_err_code_401)");
                        ActivityExtKt.showErrorToast(this, message);
                        // The same EventBusStub is posted for both 401 and 402, so observers
                        // cannot tell the two codes apart.
                        EventBus.instance.post(new EventBusStub());
                    } else if (result.getErrorCode() == 402) {
                        String message = this.getString(R.string.yjr_pub_err_code_402);
                        Intrinsics.checkExpressionValueIsNotNull(message, "getString(R.string.yjr_pub_err_code_402)");
                        ActivityExtKt.showErrorToast(this, message);
                        EventBus.instance.post(new EventBusStub());
                    } else {
                        ActivityExtKt.showErrorToast(this, result.getTypeMsg());
                    }
                default:
            }
        }
    }

    public static /* synthetic */ void showLoading$default(BaseActivity activity,
                                                          String text,
                                                          boolean cancel,
                                                          int mask,
                                                          Object marker) {
        // A non-null marker means a super call with default arguments, which Kotlin does not allow
        // on this target.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
        }
        // Bit 1 omits text, which becomes ""; bit 2 omits cancel, which becomes true.
        text = (mask & 1) != 0 ? "" : text;
        cancel = (mask & 2) != 0 ? true : cancel;
        activity.showLoading(text, cancel);
    }

    public final void showLoading(String text, boolean cancel) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        class LoadingDialogCreator extends Lambda implements Function0 {
            LoadingDialogCreator() {
                super(0);
            }

            public final void create() {
                BaseActivity activity = BaseActivity.this;
                BaseActivity.this.loadingDialog = new LoadingDialog((Context) activity);
            }

            @Override
            public Object invoke() {
                this.create();
                return Unit.INSTANCE;
            }
        }
        // The block builds a LoadingDialog on this activity and stores it in loadingDialog;
        // runIfNull receives the current dialog along with it.
        NullCheckKt.runIfNull(this.loadingDialog, (Function0) (new LoadingDialogCreator()));
        // The message and both cancel flags are set on every call, so a reused dialog shows the
        // latest values.
        if (this.loadingDialog != null) {
            ((LoadingDialog) this.loadingDialog).setMessage(text);
        }
        if (this.loadingDialog != null) {
            ((LoadingDialog) this.loadingDialog).setCancelable(cancel);
        }
        if (this.loadingDialog != null) {
            ((LoadingDialog) this.loadingDialog).setCanceledOnTouchOutside(cancel);
        }
        if (this.loadingDialog != null) {
            ((LoadingDialog) this.loadingDialog).show();
        }
    }

    public final void dismissLoading() {
        // Does nothing if showLoading has never run.
        if (this.loadingDialog != null) {
            ((LoadingDialog) this.loadingDialog).dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ARouter fills the activity's routed fields before any hook can read them.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);
        if (this.isFullScreen()) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Built before the hooks so that they can already call addDisposable.
        this.compositeDisposable = new CompositeDisposable();
        // These hooks run before the content view is set, so getView called from them returns
        // null.
        this.initWithBundle(savedInstanceState);
        this.initExtras(savedInstanceState);
        this.initWindow();
        this.initViewModel();
        this.initData();
        this.initData(savedInstanceState);
        // A non-null view from createContentView wins. Otherwise getLayoutId is used, which by
        // default follows layoutId, layoutResId and getContentLayoutId and ends at 0.
        View contentView = this.createContentView();
        if (contentView != null) {
            this.setContentView(contentView);
        } else {
            this.setContentView(this.getLayoutId());
        }
        // View setup runs only once the content is set.
        this.initView();
        this.initListener();
    }

    /**
     * Returns the CompositeDisposable's answer. After onDestroy the container is disposed, so add
     * disposes the new disposable at once and returns false.
     */
    public final boolean addDisposable(Disposable disposable) {
        Intrinsics.checkParameterIsNotNull(disposable, "disposable");
        CompositeDisposable disposables = this.compositeDisposable;
        if (disposables == null) {
            // Throws UninitializedPropertyAccessException if called before onCreate.
            Intrinsics.throwUninitializedPropertyAccessException("mCompositeDisposable");
        }
        return disposables.add(disposable);
    }

    private final void disposeAll() {
        CompositeDisposable disposables = this.compositeDisposable;
        if (disposables == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCompositeDisposable");
        }
        disposables.dispose();
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the dialog is dismissed and before the platform
        // teardown runs.
        this.disposeAll();
        this.dismissLoading();
        super.onDestroy();
    }

    public void initWithBundle(Bundle bundle) {
    }

    public void initData() {
    }

    public void initView() {
    }

    public int getLayoutId() {
        return this.layoutId();
    }

    // Hooks of the Kotlin screens: each one defaults to nothing, so a screen overrides only those it uses.
    public void initViewModel() {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public int layoutId() {
        return this.layoutResId();
    }

    public int layoutResId() {
        return this.getContentLayoutId();
    }

    /** The layout of a screen that names it so; one that builds its view in createContentView gives -1. */
    public int getContentLayoutId() {
        return 0;
    }

    /** Binds the screen's listeners; runs after initView. */
    public void initListener() {
    }

    /**
     * A screen that builds its view itself (e.g. through a view binding) returns it here; the layout id is used otherwise.
     */
    public View createContentView() {
        return null;
    }

    /**
     * Read once at the start of onCreate; returning true sets the fullscreen window flag before
     * any hook runs.
     */
    public boolean isFullScreen() {
        return false;
    }

    public boolean showTitleBar() {
        return true;
    }

    /** Sets up the window (e.g. its transitions) before the content view; runs after initExtras. */
    public void initWindow() {
    }

    /** Reads the intent's extras; runs before initViewModel. */
    public void initExtras(Bundle savedInstanceState) {
    }

    /** Whether a swipe from the edge closes the screen (no swipe-back here: a screen's wish only). */
    public boolean isSwipeEnabled() {
        return false;
    }
}
