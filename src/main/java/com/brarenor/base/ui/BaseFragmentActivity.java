/*
 * Activity base that hosts Fragmentation fragments. A SupportActivityDelegate built with this
 * activity receives its create, post-create, destroy, back and touch events, and it backs the
 * ISupportActivity methods. The content is a fixed layout, and subclasses fill it in initFragment.
 * initFragment runs once BaseActivity has set the content and the delegate has been created.
 */
package com.brarenor.base.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.brarenor.base.R;

import kotlin.jvm.internal.Intrinsics;
import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.HashMap;

public abstract class BaseFragmentActivity extends BaseActivity implements ISupportActivity {
    /**
     * A cache separate from BaseActivity's, which this class's getView no longer consults.
     */
    private HashMap viewCache2;
    private final SupportActivityDelegate delegate = new SupportActivityDelegate((ISupportActivity)this);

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

    public final <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        Intrinsics.checkParameterIsNotNull(fragmentClass, "fragmentClass");
        // Looks the fragment up by class in this activity's support fragment manager.
        return SupportHelper.findFragment(this.getSupportFragmentManager(), fragmentClass);
    }

    public final void loadRootFragment(int containerId, ISupportFragment toFragment) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.delegate.loadRootFragment(containerId, toFragment);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        // When the delegate returns true, the event skips the normal dispatch.
        return this.delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // The delegate handles back entirely; the platform's onBackPressed is not called here.
        this.delegate.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. BaseActivity's onCreate has already set the content, so containers
        // exist, and the delegate is created before initFragment may load a root fragment.
        this.delegate.onCreate(savedInstanceState);
        this.initFragment();
    }

    @Override
    protected void onDestroy() {
        // Delegate teardown comes before BaseActivity disposes subscriptions and dismisses the
        // loading dialog.
        this.delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        // Overrides the whole layout id chain; a non-null createContentView still takes precedence
        // in onCreate.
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
    public SupportActivityDelegate getSupportDelegate() {
        return this.delegate;
    }

    @Override
    public void onBackPressedSupport() {
        this.delegate.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator getFragmentAnimator() {
        FragmentAnimator animator = this.delegate.getFragmentAnimator();
        // Throws if the delegate returns a null animator.
        Intrinsics.checkExpressionValueIsNotNull(animator, "mDelegate.fragmentAnimator");
        return animator;
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = this.delegate.onCreateFragmentAnimator();
        Intrinsics.checkExpressionValueIsNotNull(animator, "mDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    @Override
    public void initData() {
    }
}
