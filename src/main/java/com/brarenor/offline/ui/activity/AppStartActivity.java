/*
 * Shows a full-screen launch screen for two seconds and then hands over to AppMainActivity.
 * initView applies system UI flags through disposeAll, and onCreate schedules StartMainAction with
 * ErrorIgnorer as the error callback. StartMainAction opens the main screen through
 * AppMainActivity.navigator and then finishes this activity.
 */
package com.brarenor.offline.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.brarenor.base.ui.ActivityExtKt;
import com.brarenor.base.ui.BaseActivity;
import com.brarenor.offline.R;

import d.d.a.a_2;
import d.d.a.b_2;
import d.d.b.k;
import d.m;

import java.util.HashMap;

public final class AppStartActivity extends BaseActivity {

    private HashMap viewCache;

    /**
     * Sets the flags on the window's decor view so they cover the whole window rather than a
     * single child view.
     */
    private final void disposeAll() {
        // Fullscreen with hidden navigation bar; immersive sticky above API 18
        int uiFlags = Build.VERSION.SDK_INT > 18 ? 4870 : 774;
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(uiFlags);
    }

    @Override
    public View getView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initWithBundle(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_app_start;
    }

    @Override
    public void initView() {
        disposeAll();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fourth argument is the error callback; ErrorIgnorer drops whatever Throwable it is
        // given.
        ActivityExtKt.runDelayed(this, 2000L, new StartMainAction(), ErrorIgnorer.INSTANCE);
    }

    static final class ErrorIgnorer extends k implements b_2 {
        public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

        ErrorIgnorer() {
            super(1);
        }

        public final void onError(Throwable error) {
        }

        @Override
        public Object a(Object obj) {
            onError((Throwable) obj);
            return m.a;
        }
    }

    final class StartMainAction extends k implements a_2 {
        StartMainAction() {
            super(0);
        }

        public final void navigateToMain() {
            AppMainActivity.navigator.startMainActivity(AppStartActivity.this);
            // Finishing after the start takes this screen off the back stack, so back from the
            // main screen does not return here.
            AppStartActivity.this.finish();
        }

        @Override
        public Object a() {
            navigateToMain();
            return m.a;
        }
    }
}
