package com.brarenor.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

/**
 * Forwards lifecycle callbacks and interface methods to a single delegate created with this
 * fragment.
 */
public abstract class DelegateFragment extends BaseFragment implements e.b.a.c_2 {
    private final e.b.a.f_2 delegate = new e.b.a.f_2(this);
    private FragmentActivity hostActivity;
    /**
     * Kept apart from BaseFragment's private viewCache.
     */
    private HashMap viewCache;

    /**
     * This replaces BaseFragment's version, so BaseFragment.onDestroyView ends up clearing this
     * map rather than its own.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public e.b.a.f_2 i() {
        return this.delegate;
    }

    @Override
    public void a(int i, int i2, Bundle bundle) {
        d.d.b.j.b(bundle, "data");
        this.delegate.a(i, i2, bundle);
    }

    @Override
    public void a(Bundle bundle) {
        this.delegate.d(bundle);
    }

    public final void startFragment(e.b.a.c_2 toFragment) {
        d.d.b.j.b(toFragment, "toFragment");
        this.delegate.a(toFragment);
    }

    @Override
    public void b(Bundle bundle) {
        this.delegate.e(bundle);
    }

    public final void startFragmentWithPop(e.b.a.c_2 toFragment) {
        d.d.b.j.b(toFragment, "toFragment");
        this.delegate.b(toFragment);
    }

    @Override
    public void c(Bundle bundle) {
        d.d.b.j.b(bundle, "args");
        this.delegate.f(bundle);
    }

    @Override
    public void k() {
        this.delegate.f();
    }

    @Override
    public e.b.a.a.b_2 m() {
        e.b.a.a.b_2 animator = this.delegate.h();
        d.d.b.j.a(animator, "mDelegate.onCreateFragmentAnimator()");
        return animator;
    }

    @Override
    public boolean n() {
        return this.delegate.j();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.delegate.c(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        e.b.a.f_2 supportDelegate = this.delegate;
        // A null activity throws. hostActivity is read back from the delegate only after the
        // delegate has received the activity.
        if (activity != null) {
            supportDelegate.a(activity);
            FragmentActivity fragmentActivity = this.delegate.l();
            d.d.b.j.a(fragmentActivity, "mDelegate.activity");
            this.hostActivity = fragmentActivity;
            return;
        }
        d.d.b.j.a();
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.delegate.a(bundle);
    }

    @Override
    public Animation onCreateAnimation(int i, boolean z, int i2) {
        return this.delegate.a(i, z, i2);
    }

    @Override
    public void onDestroy() {
        // The delegate runs before super.onDestroy releases the disposables.
        this.delegate.d();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Order matters: the delegate runs first, then super, then this class's cache.
        this.delegate.c();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        this.delegate.a(z);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.delegate.b();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.delegate.a();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        d.d.b.j.b(bundle, "outState");
        // super writes to the bundle first, then the delegate writes to the same bundle.
        super.onSaveInstanceState(bundle);
        this.delegate.b(bundle);
    }

    @Override
    public void j() {
        this.delegate.e();
    }

    @Override
    public boolean l() {
        return this.delegate.g();
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        this.delegate.b(z);
    }
}
