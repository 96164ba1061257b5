// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry):
// SupportFragmentDelegate: starting fragments over this one (with back stack), and telling the
// fragment when it becomes visible or invisible (onLazyInitView before the first onSupportVisible).
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private boolean visible;
    private boolean lazyInitDone;
    private boolean userVisibleHint = true;
    private Bundle savedInstanceState;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new RuntimeException("Must extends Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public void onAttach(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must be a FragmentActivity!");
        }
        this.activity = (FragmentActivity) activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * The library calls onEnterAnimationEnd when the enter animation finishes, but here it is
     * posted to the view's queue instead, and it is skipped if the fragment is no longer added by
     * then.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        final Bundle state = savedInstanceState;
        View view = fragment.getView();
        if (view != null) view.post(() -> {
            if (fragment.isAdded()) support.onEnterAnimationEnd(state);
        });
    }

    /**
     * Always null, so no fragment change here is animated, whereas the library builds the enter,
     * exit and pop animations from the FragmentAnimator.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    public void onResume() {
        updateVisibility();
    }

    public void onPause() {
        updateVisibility();
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisibleHint = isVisibleToUser;
        updateVisibility();
    }

    /**
     * Nothing is saved here, whereas the library stores whether the fragment was hidden so that
     * this can be restored when the fragment is recreated.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        if (visible) {
            visible = false;
            support.onSupportInvisible();
        }
        lazyInitDone = false;
    }

    public void onDestroy() {
    }

    private void updateVisibility() {
        boolean now = fragment.isResumed() && !fragment.isHidden() && userVisibleHint;
        if (now == visible) return;
        visible = now;
        if (now) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
    }

    // ------------------------------------------------------------- default bodies of ISupportFragment

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return visible;
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        if (activity instanceof ISupportActivity) return ((ISupportActivity) activity).getFragmentAnimator();
        return new FragmentAnimator();
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onNewBundle(Bundle args) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    // ------------------------------------------------------------- starting fragments

    public void start(ISupportFragment toFragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        String tag = toFragment.getClass().getName();
        fm.beginTransaction()
                .add(fragment.getId(), (Fragment) toFragment, tag)
                .hide(fragment)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        int containerId = fragment.getId();
        fm.popBackStackImmediate(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ISupportFragment below = SupportHelper.getTopFragment(fm);
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, (Fragment) toFragment, tag);
        if (below != null) ft.hide((Fragment) below);
        ft.addToBackStack(tag).commitAllowingStateLoss();
    }
}
