/*
 * Adds Fragmentation support to BaseFragment by routing callbacks to a SupportFragmentDelegate
 * built from this fragment. Lifecycle callbacks, visibility changes, animations, results and back
 * presses all go to that delegate. Most callbacks run the superclass first and the delegate
 * second. onDestroy and onDestroyView reverse this, so the delegate tears down before BaseFragment
 * disposes subscriptions and dismisses its dialog. startFragment and startFragmentWithPop open
 * other ISupportFragment screens through the same delegate.
 */
package com.brarenor.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class DelegateFragment extends BaseFragment implements ISupportFragment {
    /**
     * Built together with the instance, so it already exists when onAttach forwards to it.
     */
    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    private FragmentActivity hostActivity;
    /**
     * Separate from BaseFragment's private map of the same name; the clearViewCache override here
     * empties only this one.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return this.delegate;
    }

    @Override
    public void onFragmentResult(int i, int i2, Bundle bundle) {
        // A null data bundle throws here, before the delegate sees the result.
        Intrinsics.checkParameterIsNotNull(bundle, "data");
        this.delegate.onFragmentResult(i, i2, bundle);
    }

    @Override
    public void onEnterAnimationEnd(Bundle bundle) {
        this.delegate.onEnterAnimationEnd(bundle);
    }

    public final void startFragment(ISupportFragment toFragment) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.delegate.start(toFragment);
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        this.delegate.onLazyInitView(bundle);
    }

    public final void startFragmentWithPop(ISupportFragment toFragment) {
        Intrinsics.checkParameterIsNotNull(toFragment, "toFragment");
        this.delegate.startWithPop(toFragment);
    }

    @Override
    public void onNewBundle(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "args");
        this.delegate.onNewBundle(bundle);
    }

    @Override
    public void onSupportInvisible() {
        this.delegate.onSupportInvisible();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // A null animator from the delegate throws here rather than reaching the caller.
        FragmentAnimator animator = this.delegate.onCreateFragmentAnimator();
        Intrinsics.checkExpressionValueIsNotNull(animator, "mDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    @Override
    public boolean onBackPressedSupport() {
        return this.delegate.onBackPressedSupport();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.delegate.onActivityCreated(bundle);
    }

    /**
     * A null activity throws. hostActivity is read from the delegate after its onAttach, so it
     * holds the activity the delegate recorded.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SupportFragmentDelegate supportDelegate = this.delegate;
        if (activity != null) {
            supportDelegate.onAttach(activity);
            FragmentActivity fragmentActivity = this.delegate.getActivity();
            Intrinsics.checkExpressionValueIsNotNull(fragmentActivity, "mDelegate.activity");
            this.hostActivity = fragmentActivity;
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate runs BaseFragment's setup, including initParams and initViewModel, before
        // the delegate receives the bundle.
        super.onCreate(bundle);
        this.delegate.onCreate(bundle);
    }

    @Override
    public Animation onCreateAnimation(int i, boolean z, int i2) {
        return this.delegate.onCreateAnimation(i, z, i2);
    }

    @Override
    public void onDestroy() {
        this.delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        this.delegate.onDestroyView();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        this.delegate.onHiddenChanged(z);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.delegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(bundle, "outState");
        // The fragment's state goes into outState first, then the delegate adds its own to the
        // same bundle.
        super.onSaveInstanceState(bundle);
        this.delegate.onSaveInstanceState(bundle);
    }

    @Override
    public void onSupportVisible() {
        this.delegate.onSupportVisible();
    }

    @Override
    public boolean isSupportVisible() {
        return this.delegate.isSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        this.delegate.setUserVisibleHint(z);
    }
}
