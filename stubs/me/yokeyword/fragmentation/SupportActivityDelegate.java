// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry):
// SupportActivityDelegate, loading the root fragment and handling back: the top support fragment
// may consume it, else the back stack is popped, else the activity finishes.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportActivityDelegate {

    private final ISupportActivity support;
    private final FragmentActivity activity;
    private FragmentAnimator fragmentAnimator;

    public SupportActivityDelegate(ISupportActivity support) {
        if (!(support instanceof FragmentActivity)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity");
        }
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    private FragmentManager fm() {
        return activity.getSupportFragmentManager();
    }

    public void onCreate(Bundle savedInstanceState) {
        fragmentAnimator = support.onCreateFragmentAnimator();
    }

    public void onPostCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    public FragmentAnimator getFragmentAnimator() {
        if (fragmentAnimator == null) fragmentAnimator = support.onCreateFragmentAnimator();
        return fragmentAnimator.copy();
    }

    public void setFragmentAnimator(FragmentAnimator fragmentAnimator) {
        this.fragmentAnimator = fragmentAnimator;
    }

    /**
     * Returns a FragmentAnimator with every id 0, so fragment changes are not animated, whereas
     * the library's default here is a vertical slide animator.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    /**
     * Always false, so touches are never held back, whereas the library returns true while a
     * fragment transition is running, to keep clicks out.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        fm().beginTransaction()
                .add(containerId, (Fragment) toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void onBackPressed() {
        ISupportFragment top = SupportHelper.getTopFragment(fm());
        if (top != null && dispatchBackPressed(top)) return;
        support.onBackPressedSupport();
    }

    private boolean dispatchBackPressed(ISupportFragment fragment) {
        ISupportFragment child = SupportHelper.getTopFragment(((Fragment) fragment).getChildFragmentManager());
        if (child != null && dispatchBackPressed(child)) return true;
        return fragment.onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        if (fm().getBackStackEntryCount() > 1) {
            fm().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(activity);
        }
    }
}
