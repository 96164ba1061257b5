package com.brarenor.base.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.brarenor.base.R;

import d.d.b.j;

import java.util.HashMap;

/**
 * The defaults give a full-screen fragment layout and empty init hooks, so subclasses do their
 * setup in initFragment.
 */
public abstract class BaseFragmentActivity extends BaseActivity implements e.b.a.b_2 {
    private HashMap viewCache2;
    private final e.b.a.e_2 delegate = new e.b.a.e_2((e.b.a.b_2)this);

    /**
     * Replaces the parent lookup with its own cache, using the same rules as BaseActivity.getView.
     */
    @Override
    public View getView(int id) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }
        View view = (View) this.viewCache2.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache2.put(id, view);
        }
        return view;
    }

    public final <T extends e.b.a.c_2> T findFragment(Class<T> fragmentClass) {
        j.b(fragmentClass, "fragmentClass");
        return e.b.a.g_2.a(this.getSupportFragmentManager(), fragmentClass);
    }

    public final void loadRootFragment(int containerId, e.b.a.c_2 toFragment) {
        j.b(toFragment, "toFragment");
        this.delegate.a(containerId, toFragment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        j.b(ev, "ev");
        // When delegate.a(ev) returns true, the event skips the normal dispatch.
        return this.delegate.a(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to the delegate, and super.onBackPressed is not called here.
        this.delegate.e();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate has already set the content view, so the fragment container exists when
        // initFragment runs.
        super.onCreate(savedInstanceState);
        this.delegate.a(savedInstanceState);
        this.initFragment();
    }

    @Override
    protected void onDestroy() {
        // The delegate is torn down before BaseActivity disposes its disposables.
        this.delegate.g();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.delegate.b(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yjr_pub_act_full_fragment;
    }

    @Override
    public void initWithBundle(Bundle bundle) {
    }

    @Override
    public void initView() {
    }

    public abstract void initFragment();

    @Override
    public e.b.a.e_2 f() {
        return this.delegate;
    }

    @Override
    public void g() {
        this.delegate.f();
    }

    @Override
    public e.b.a.a.b_2 h() {
        e.b.a.a.b_2 animator = this.delegate.b();
        j.a(animator, "mDelegate.fragmentAnimator");
        return animator;
    }

    @Override
    public e.b.a.a.b_2 i() {
        e.b.a.a.b_2 animator = this.delegate.c();
        j.a(animator, "mDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    @Override
    public void initData() {
    }
}
