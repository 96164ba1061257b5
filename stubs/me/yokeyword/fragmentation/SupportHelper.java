// Stand-in for Fragmentation (me.yokeyword:fragmentationx, not served by the registry):
// SupportHelper.findFragment, finding a support fragment by its class (fragments are tagged with
// their class name).
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fragmentManager, Class<T> fragmentClass) {
        Fragment byTag = fragmentManager.findFragmentByTag(fragmentClass.getName());
        if (fragmentClass.isInstance(byTag)) return (T) byTag;
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.getClass() == fragmentClass) return (T) f;
        }
        return null;
    }

    /** The last added, shown support fragment of a manager, or null. */
    static ISupportFragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof ISupportFragment && f.isAdded() && !f.isHidden()) return (ISupportFragment) f;
        }
        return null;
    }
}
